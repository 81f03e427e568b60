package app.calls2

import app.call.control.CallType
import app.config.UserProfile2
import ju.l_2

internal class PttRelayHandler(
    private val controller: PtvmCallManager,
    private val ptt: Boolean,
    private val users: List<UserProfile2>
) : (NoopEventB) -> Unit {
    override fun invoke(event: NoopEventB) {
        controller.log(LogSsGsmCall)
        // With ptt, every user is cancelled, set up as PTVM and notified. Otherwise notifyUser
        // receives l_2.C0(users).
        if (ptt) {
            controller.handler.cancelFdxCallUsers(users)
            controller.sipListener.j(users, CallType.PTVM)
            controller.handler.notifyReceivers(users)
        } else {
            controller.handler.notifyUser(l_2.C0(users), true)
            controller.sipListener.f()
        }
        // Runs on both paths, after either branch.
        controller.sipManager.b()
    }
}
