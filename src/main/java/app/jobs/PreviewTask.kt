package app.jobs

import app.usbcamera.UsbCameraFeature
import com.serenegiant.usb.UVCCamera
import logging.Logger2

/**
 * Posted to a USB camera's handler thread. The only kind posted is 3 (startPreview): opens the
 * camera on the stored control block when it is not open yet, then shows the preview on the stored
 * surface at the stored size.
 */
class PreviewTask(
    private val owner: UsbCameraFeature.UvcCameraController,
    private val feature: UsbCameraFeature,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                // The feature was disabled after the task was posted.
                if (feature.usbMonitor == null) return
                synchronized(owner.lock) {
                    val ctrlBlock = owner.ctrlBlock ?: return
                    val surface = owner.surface ?: return
                    if (!owner.running) return
                    try {
                        val camera = owner.uvcCamera ?: UVCCamera().also {
                            it.open(ctrlBlock)
                            owner.uvcCamera = it
                            owner.opened = true
                        }
                        camera.setPreviewSize(owner.previewWidth, owner.previewHeight, owner.frameFormat)
                        camera.setPreviewDisplay(surface)
                        camera.startPreview()
                    } catch (e: Exception) {
                        Logger2.logError("UsbCameraFeature", "startPreview failed", e)
                    }
                }
            }
        }
    }
}
