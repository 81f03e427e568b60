/*
 * Formats an accept during an incoming call with the accepting user's id, which prints null when
 * there is no user, beside the caller's id.
 */
package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class IncomingAcceptLog(
    private val acceptance: UserStateEvent2,
    private val event: IncomingCallState
) : () -> String {
    override fun invoke(): String {
        return "IR EventAccept user=${acceptance.user?.userId} caller=${event.caller.userId}"
    }
}
