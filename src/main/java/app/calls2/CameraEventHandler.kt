/*
 * Logs a received camera event, then gives its user and ptt flag to the SIP listener's camera
 * setter.
 */
package app.calls2

internal class CameraEventHandler(private val controller: PtvmCallManager) : (CameraEvent) -> Unit {
    override fun invoke(event: CameraEvent) {
        controller.log(LogSsRecvCamera)
        controller.sipListener.setUserCamera(event.user, event.ptt)
    }
}
