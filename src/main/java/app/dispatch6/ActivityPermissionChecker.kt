package app.dispatch6

import android.content.Context
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.app.main.PermissionsActivity

class ActivityPermissionChecker(
    private val context: Context,
    private val resourceSettings: AppConfig2) : PermissionChecker {
    override fun hasPermissions(): Boolean {
        // getMissingPermissions returns null when nothing is missing. Any other result gives
        // false.
        return PermissionsActivity.getMissingPermissions(context) == null
    }
}
