/*
 * Handles the camera-start result: on success it picks a fixed preview size from the requested
 * width, binds the preview surface and starts the preview, and on failure it ends the capture with
 * an error.
 */
package app.camera

import com.norvivex.flex.common.camera.TakePictureFromUsbCamera

/**
 * Callback executed when camera finishes starting.
 */
class CameraStartCallback(
    private val camera: TakePictureFromUsbCamera,
    private val requestedWidth: Int
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // Setup our preview surface to the camera preview.
        if (success) {
            val cameraSession = camera.cameraSession
            val surfaceHolder = camera.surfaceHolder
            // If the session is unavailable or has no camera, size and surface are left unset but
            // startPreview still runs.
            if (cameraSession.isAvailable()) {
                cameraSession.camera?.apply {
                    val width: Int
                    val height: Int
                    // The width rounds up to the next supported mode: 600 gives 640x480, 700 gives
                    // 720x480, and anything above 720, such as 1920, gives 1280x720.
                    when {
                        requestedWidth <= 640 -> {
                            width = 640
                            height = 480
                        }
                        requestedWidth <= 720 -> {
                            width = 720
                            height = 480
                        }
                        else -> {
                            width = 1280
                            height = 720
                        }
                    }
                    setPreviewSize(width, height)
                    setPreviewSurface(surfaceHolder?.surface)
                }
            }
            camera.startPreview()
        } else {
            camera.finishWithError(Exception("Unable to start camera: can't open"))
        }
    }
}
