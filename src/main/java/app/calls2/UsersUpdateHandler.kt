package app.calls2

internal class UsersUpdateHandler(
    private val store: PtvmCallManager,
    private val callHandler: PtvmCallManager.OutgoingCallState
) : Function1<GsmCallEvent, Unit> {
    /**
     * Receivers are read before disconnecting, so the update uses the value held when the event
     * arrived.
     */
    override fun invoke(it: GsmCallEvent) {
        store.logError(GsmCallOrLogMessage)
        val receivers = callHandler.receivers
        store.sipManager.disconnect()

        store.handler.updateUsers(receivers)
    }
}
