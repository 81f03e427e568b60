package location2

/**
 * Shows the permission-denied toast in the owner's context on every call.
 */
public class PermissionDeniedNotifier(private val owner: GpsListener) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override public fun invoke(): kotlin.Unit = app.ui.showToastResId(owner.context, com.norvivex.flex.ptt100.R.string.t_gps_permission_denyed, 0)
}
