/*
 * Logs a received mic event, then gives its user and ptt flag to the SIP listener.
 */
package app.calls2

internal class MicEventHandler(private val controller: PtvmCallManager) : (MicEvent) -> Unit {
    override fun invoke(event: MicEvent) {
        controller.log(LogSsRecvMic)
        controller.sipListener.setUserMic(event.user, event.ptt)
    }
}
