/*
 * Formats the log line written when an incoming call state is set, with the caller's id.
 */
package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class IncomingOnSetLog(private val event: IncomingCallState) : () -> String {
    override fun invoke(): String {
        return "IR onSet callerId=${event.caller.userId}"
    }
}
