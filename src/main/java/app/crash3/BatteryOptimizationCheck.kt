/*
 * Produces a text reporting whether the activity's package is exempt from battery optimizations,
 * asking the power manager anew on each invocation.
 */
package app.crash3

import android.os.PowerManager
import com.norvivex.flex.app.main.PermissionsActivity

class BatteryOptimizationCheck(
        val powerManager: PowerManager,
        val activity: PermissionsActivity
) : () -> Any {
    override fun invoke(): Any {
        return "openBatteryOptimization ignored=" +
                powerManager.isIgnoringBatteryOptimizations(activity.packageName)
    }
}
