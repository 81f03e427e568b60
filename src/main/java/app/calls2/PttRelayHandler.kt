package app.calls2

import app.call.control.CallType
import app.config.UserProfile2

internal class PttRelayHandler(
    private val controller: PtvmCallManager,
    private val ptt: Boolean,
    private val users: List<UserProfile2>
) : (NoopEventB) -> Unit {
    override fun invoke(event: NoopEventB) {
        controller.log(LogSsGsmCall)
        // With ptt, every user is cancelled, set up as PTVM and notified. Otherwise notifyUser
        // receives the first user.
        if (ptt) {
            controller.handler.cancelFdxCallUsers(users)
            controller.sipListener.startCallForUsers(users, CallType.PTVM)
            controller.handler.notifyReceivers(users)
        } else {
            controller.handler.notifyUser(users.first(), true)
            controller.sipListener.notifyAboutGsmCall()
        }
        // Runs on both paths, after either branch.
        controller.sipManager.stop()
    }
}
