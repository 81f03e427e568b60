/*
 * Handles an accept during an incoming call. It logs the accept, then receives the call only when
 * the accepting user is the caller.
 */
package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class AcceptCallerHandler(
    private val controller: PtvmCallManager,
    private val event: IncomingCallState
) : (UserStateEvent2) -> Unit {
    override fun invoke(acceptance: UserStateEvent2) {
        controller.log(IncomingAcceptLog(acceptance, event))
        val user = acceptance.user
        // An accept without a user counts as the caller's own
        if ((user ?: event.caller) == event.caller) {
            // An accept from any other user is only logged.
            controller.handler.receiveCall(event.caller)
        }
    }
}
