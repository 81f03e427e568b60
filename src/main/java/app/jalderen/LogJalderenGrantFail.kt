/*
 * Builds a log line for a failed transmit grant, with the device model, the button state and the
 * shared connected flag.
 */
package app.jalderen

import android.os.Build
import app.fenbetec.PttState

class LogJalderenGrantFail(
        private val buttonState: PttState) : () -> String {
    override fun invoke() =
            "Jalderen " + Build.MODEL + " action=com.norvivex.api.tx.granted.fail" +
                    " buttonState=" + buttonState +
                    " isConnected=" + JalderenKeyReceiver.connected

}
