/*
 * Logs, then calls the given users through the handler and sends the SIP call to them, passing the
 * flag true both times.
 */
package app.calls2

import app.config.UserProfile2

internal class UsersSetAction(private val store: PtvmCallManager, private val users: List<UserProfile2>) : Function0<Unit> {
    override fun invoke() {
        store.log(OcOnSetLog)
        store.handler.callUsers(users, true)
        store.sipListener.sendCall(users, true)
    }
}
