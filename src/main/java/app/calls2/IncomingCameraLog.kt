/*
 * Formats a received camera event with the user's id.
 */
package app.calls2

internal class IncomingCameraLog(private val event: CameraEvent) : () -> String {
    override fun invoke(): String {
        return "IR EventRecvCamera user=${event.user.userId}"
    }
}
