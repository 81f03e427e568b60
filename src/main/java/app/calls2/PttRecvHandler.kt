/*
 * Logs a received ptt-on event, then connects the payload's user through the SIP listener.
 */
package app.calls2

internal class PttRecvHandler(private val controller: PtvmCallManager) : (AcceptUserPayload) -> Unit {
    override fun invoke(payload: AcceptUserPayload) {
        controller.log(LogSsRecvPttOn)
        controller.sipListener.connectUser(payload.user)
    }
}
