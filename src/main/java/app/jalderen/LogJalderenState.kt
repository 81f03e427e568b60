/*
 * Builds a log line with the device model, a connection state and the shared connected flag, which
 * is read at invoke time.
 */
package app.jalderen

import android.os.Build
import app.connection3.ConnectionInfo

class LogJalderenState(private val state: ConnectionInfo) : () -> String {

    override fun invoke() =
            "Jalderen " + Build.MODEL +
                    " state=" + state +
                    " isConnected=" + JalderenKeyReceiver.connected
}
