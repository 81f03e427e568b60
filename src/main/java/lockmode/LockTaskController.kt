package lockmode

import android.app.Activity
import app.ui.getDevicePolicyManager
import com.norvivex.flex.DeviceAdminReceiver
import logging.logDebug

/**
 * Screen lock for the device-owner app: the app's package is allowed into lock task mode, then
 * the activity's task enters or leaves it.
 */
class LockTaskController {

    fun setLocked(activity: Activity, locked: Boolean) {
        logDebug { "setLocked locked=$locked" }
        if (locked) {
            val admin = DeviceAdminReceiver.adminComponent(activity)
            activity.getDevicePolicyManager().setLockTaskPackages(admin, arrayOf(activity.packageName))
            activity.startLockTask()
        } else {
            activity.stopLockTask()
        }
    }
}
