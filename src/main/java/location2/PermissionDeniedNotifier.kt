/*
 * When invoked, shows the GPS permission-denied toast through the owning GpsListener's context.
 */
package location2

import app.ui.showToastResId

public class PermissionDeniedNotifier(private val owner: GpsListener) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override public fun invoke(): kotlin.Unit = owner.context.showToastResId(com.norvivex.flex.ptt100.R.string.t_gps_permission_denyed, 0)
}
