package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class IncomingStopHandler(
    private val controller: PtvmCallManager,
    private val event: IncomingCallState
) : (UserStateEvent) -> Unit {
    override fun invoke(state: UserStateEvent) {
        controller.log(IncomingStopLog(state, event))
        val user = state.user
        // A stop without a user, or from the caller, ends the incoming call
        if (user == null || user == event.caller) {
            val caller = event.caller
            // A stop from another user is only logged.
            controller.sipManager.stop()
            controller.handler.cancelFdxCallUser(caller)
        }
    }
}
