package app.calls2

import app.config.UserInfo

internal class UsersSetAction(private val store: PtvmCallManager, private val users: List<UserInfo>) : Function0<Unit> {
    /**
     * The handler's active users are set before the SIP listener is told, both with the same list.
     */
    override fun invoke() {
        store.logError(OcOnSetLog)
        store.handler.setActiveUsers(users, true)
        store.sipListener.notifyUsers(users, true)
    }
}
