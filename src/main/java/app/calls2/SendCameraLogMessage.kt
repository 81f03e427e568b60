/*
 * A fixed log line written when an active call handles AllowedPayload.
 */
package app.calls2

object SendCameraLogMessage : () -> String {
    override fun invoke(): String = "SS EventSendCamera"
}
