/*
 * Fixed log text that CameraEventHandler writes before it passes the camera state on.
 */
package app.calls2

internal object LogSsRecvCamera : () -> String {
    override fun invoke(): String = "SS EventRecvCamera"
}
