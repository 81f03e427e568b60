/*
 * Ends a ring that nobody answered. It logs the timeout, cancels the users' calls and reports no
 * answer. It then stops the SIP manager and passes the users to notifyListenerActiveUsers.
 */
package app.calls2

import app.config.UserProfile2

internal class ApplyUsersTask(private val controller: PtvmCallManager, private val users: List<UserProfile2>) : () -> Unit {
    override fun invoke() {
        controller.log(RingingTimeoutLogMessage)
        controller.handler.cancelFdxCallUsers(users)
        controller.sipListener.noAnswerOutgoingCall(users)
        controller.sipManager.stop()
        controller.notifyListenerActiveUsers(controller.sipListener, users)
    }
}
