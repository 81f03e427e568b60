/*
 * Relays local camera toggles to the fixed peer: cameraOn true picks the CAMERA_ON key and false
 * picks CAMERA_OFF, and the key is sent with an empty payload when a notification sender exists.
 */
package app.callevents

import app.config.UserProfile2

/**
 * Camera toggle handler
 */
internal class CameraStateHandler(
    private val controller: VideoCallManager,
    private val peer: UserProfile2
) :
    (CallEvent.CameraToggle) -> Unit {

    override fun invoke(it: CallEvent.CameraToggle) {
        val cameraMsg = if (it.cameraOn) {
            "VIDEO_NORVIVEX_CALL_CAMERA_ON"
        } else {
            "VIDEO_NORVIVEX_CALL_CAMERA_OFF"
        }
        controller.getNotificationSender()?.sendDataNotification(peer, cameraMsg, ByteArray(0))
    }
}
