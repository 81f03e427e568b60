/*
 * If auto-closing calls is prevented, it only logs a ping timeout. Otherwise it logs the
 * cancellation, stops the SIP manager, and cancels the users' FDX calls.
 */
package app.calls2

import app.config.UserProfile2

internal class UsersSyncAction(
    private val store: PtvmCallManager,
    private val users: List<UserProfile2>
) : Function0<Unit> {
    override fun invoke() {
        if (store.callUserRepository.isPreventAutoCloseCalls()) {
            store.log(PingTimeoutLogMessage(users, store))
        } else {
            store.log(PingCanceledLogMessage(users))
            store.sipManager.stop()

            store.handler.cancelFdxCallUsers(users)
        }
    }
}
