package app.calls2

import app.config.UserInfo

internal class UsersSyncAction(
    private val store: PtvmCallManager,
    private val users: List<UserInfo>
) : Function0<Unit> {
    /**
     * If auto-close is prevented, the call stays up and only a timeout is logged. Otherwise
     * disconnect first, then update users.
     */
    override fun invoke() {
        if (store.userRepository.isPreventAutoCloseCalls()) {
            store.logError(PingTimeoutLogMessage(users, store))
        } else {
            store.logError(PingCanceledLogMessage(users))
            store.sipManager.disconnect()

            store.handler.updateUsers(users)
        }
    }
}
