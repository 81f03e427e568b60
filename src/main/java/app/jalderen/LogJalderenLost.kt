/*
 * Builds the log line for a lost connection, tagged with the device model.
 */
package app.jalderen

import android.os.Build

object LogJalderenLost : () -> String {
    override fun invoke() =
            "Jalderen " + Build.MODEL + " action=com.norvivex.api.connect.lost"
}
