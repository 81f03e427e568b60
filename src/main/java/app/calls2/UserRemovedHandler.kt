/*
 * On this event, it logs, reads the incoming call's caller, stops the SIP manager, and then
 * notifies that caller with reject set to true.
 */
package app.calls2

internal class UserRemovedHandler(
    private val store: PtvmCallManager,
    private val userHandler: PtvmCallManager.IncomingCallState
) : Function1<NoopEventB, Unit> {
    override fun invoke(it: NoopEventB) {
        store.log(GsmCallIrLogMessage)
        val caller = userHandler.caller
        store.sipManager.stop()

        store.handler.notifyUser(caller, reject = true)
    }
}
