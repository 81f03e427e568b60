/*
 * Formats a stop during an incoming call with the stopping user's id, which prints null when there
 * is no user, and the caller's id.
 */
package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class IncomingStopLog(
    private val state: UserStateEvent,
    private val event: IncomingCallState
) : () -> String {
    override fun invoke(): String {
        return "IR eventStop user=${state.user?.userId} caller=${event.caller.userId}"
    }
}
