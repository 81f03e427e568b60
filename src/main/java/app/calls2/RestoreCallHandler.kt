/*
 * Restores a call by logging it and accepting it on the SIP listener, as outgoing when ptt is set
 * and as incoming otherwise. It passes the current user's account type as text, and the payload is
 * not read.
 */
package app.calls2

internal class RestoreCallHandler(
    private val controller: PtvmCallManager,
    private val ptt: Boolean
) : (EmptyUserPayload) -> Unit {
    override fun invoke(screen: EmptyUserPayload) {
        controller.log(LogSsRestoreCall)
        if (ptt) {
            controller.sipListener.acceptOutgoingCall(controller.getCurrentUser().accountType.toString())
        } else {
            controller.sipListener.acceptIncomingCall(controller.getCurrentUser().accountType.toString())
        }
    }
}
