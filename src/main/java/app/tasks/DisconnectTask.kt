package app.tasks

import app.usbcamera.UsbCameraFeature

/**
 * Posted to a USB camera's handler thread. The only kind posted is 5 (disconnect): stops the
 * preview and releases the open camera, so a later startPreview opens it again.
 */
class DisconnectTask(private val owner: UsbCameraFeature.UvcCameraController, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> synchronized(owner.lock) {
                owner.running = false
                owner.uvcCamera?.stopPreview()
                owner.uvcCamera?.destroy()
                owner.uvcCamera = null
                owner.opened = false
            }
        }
    }
}
