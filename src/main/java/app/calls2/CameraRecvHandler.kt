/*
 * Only logs a received camera event with the user's id and makes no other change.
 */
package app.calls2

internal class CameraRecvHandler(private val controller: PtvmCallManager) : (CameraEvent) -> Unit {
    override fun invoke(event: CameraEvent) {
        controller.log(IncomingCameraLog(event))
    }
}
