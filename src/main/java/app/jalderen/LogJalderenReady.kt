/*
 * Builds the log line for a ready connection, tagged with the device model.
 */
package app.jalderen

import android.os.Build

object LogJalderenReady : () -> String {
    override fun invoke() =
            "Jalderen " + Build.MODEL + " action=com.norvivex.api.connect.ready"
}
