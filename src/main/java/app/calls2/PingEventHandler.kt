/*
 * Handles a stop event in an active call by ending either the whole call or one user's ringing.
 */
package app.calls2

import app.config.UserProfile2

internal class PingEventHandler(
    private val owner: PtvmCallManager,
    private val users: List<UserProfile2>,
    private val allowed: Boolean,
    private val pingHandler: PtvmCallManager.ActiveCallState,
) : (UserStateEvent) -> Unit {
    override fun invoke(event: UserStateEvent) {
        owner.log(StopUsersLog(event, users))
        owner.log(StopEventLogMessage(event))
        // A null user or the current user stops the SIP manager and cancels the calls of all
        // listed users.
        if (event.user == null || event.user == owner.getCurrentUser()) {
            owner.log(StopEventCurrentLogMessage(event, owner))
            owner.sipManager.stop()
            owner.handler.cancelFdxCallUsers(users)
        } else if (allowed) {
            // For any other user, ringing stops only when allowed; busy comes from outgoing and
            // reject from emergency.
            pingHandler.stopRingingInternal(user = event.user!!, busy = event.outgoing, reject = event.emergency)
        }
    }
}
