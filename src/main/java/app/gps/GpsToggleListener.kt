/*
 * Opens the USB camera flow when the feature reports an attached device, and the regular image
 * capture flow otherwise, both with isPhoto false and the given context.
 */
package app.gps

import android.content.Context
import app.usbcamera.UsbCameraFeature

internal class GpsToggleListener(
    private val host: ChatViewModel,
    private val context: Context
) : (UsbCameraFeature) -> Unit {
    override fun invoke(camera: UsbCameraFeature) {
        if (camera.camera.isDeviceAttached()) {
            host.openUsbCamera(context, isPhoto = false)
        } else {
            host.openImageCapture(context, isPhoto = false)
        }
    }
}
