package app.calls2

internal class UserRemovedHandler(
    private val store: PtvmCallManager,
    private val userHandler: PtvmCallManager.IncomingCallState
) : Function1<GsmCallEvent, Unit> {
    /**
     * The caller is read before disconnecting, so removal uses the value held when the event
     * arrived.
     */
    override fun invoke(it: GsmCallEvent) {
        store.logError(GsmCallIrLogMessage)
        val caller = userHandler.caller
        store.sipManager.disconnect()

        store.handler.removeUser(caller)
    }
}
