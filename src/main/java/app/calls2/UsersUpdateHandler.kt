/*
 * On this event, it logs, reads the outgoing call's receivers before stopping the SIP manager, and
 * then cancels FDX calls for those receivers.
 */
package app.calls2

internal class UsersUpdateHandler(
    private val store: PtvmCallManager,
    private val callHandler: PtvmCallManager.OutgoingCallState
) : Function1<NoopEventB, Unit> {
    override fun invoke(it: NoopEventB) {
        store.log(GsmCallOrLogMessage)
        val receivers = callHandler.receivers
        store.sipManager.stop()

        store.handler.cancelFdxCallUsers(receivers)
    }
}
