/*
 * Device-admin receiver that only logs the enable and disable callbacks with a description of the
 * intent; it changes no state.
 */
package app.samsung

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import download.EventBus
import app.util.describe

class AdminReceiver : DeviceAdminReceiver() {
    override fun onDisabled(context: Context, intent: Intent) {
        EventBus.log {
            "onDisabled intent=${intent.describe()}"
        }
    }

    override fun onEnabled(context: Context, intent: Intent) {
        EventBus.log {
            "onEnabled intent=${intent.describe()}"
        }
    }
}
