/*
 * Builds a selected-user log line from the device manufacturer and model, read at each call.
 */
package app.fenbetec

import android.os.Build

internal object SelectedUserDeviceLog : Function0<String> {
    override fun invoke(): String =
        "${Build.MANUFACTURER} model=${Build.MODEL} makeBrideVelToSelectedUser"
}
