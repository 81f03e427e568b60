/*
 * Handles picks from the chat attachment dialog. Option 0 opens a camera for a photo, option 1
 * launches an image picker for the fragment, and any other index does nothing. Both paths call
 * into the fragment's ChatViewModel, which first creates an image file named after the current
 * user. The camera path uses the USB camera only when that feature is registered and its device is
 * attached.
 */
package app.gps

import android.app.Activity
import android.content.DialogInterface
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.usbcamera.UsbCameraFeature

internal class ChatMenuClickListener(
    private val chatFragment: MessageComposeFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = chatFragment
        when (which) {
            0 -> {
                val viewModel = fragment.getViewModel()
                // The cast requires the fragment to be attached; a null activity throws here.
                val host = fragment.activity as Activity
                // Throws if AppComponentHolder.instance has not been set; a missing FeatureManager
                // component falls through to the built-in capture path.
                val component = AppComponentHolder.instance!!
                    .getComponent(FeatureManager::class.java)

                // The == true test treats a null component and a false answer alike.
                if (component?.hasFeature(UsbCameraFeature::class.java) == true) {
                    // The USB camera feature decides whether the external camera is used
                    FeatureWrapper(UsbCameraFeature::class.java).withFeature { cameraFeature ->
                        if (cameraFeature.camera.isDeviceAttached())
                            viewModel.openUsbCamera(host, true)
                        else
                            viewModel.openImageCapture(host, true)
                    }
                } else {
                    viewModel.openImageCapture(host, true)
                }
            }
            1 -> {
                val viewModel = fragment.getViewModel()
                val ctx = fragment.requireContext()
                // createFilePickerIntent with true yields an ACTION_PICK image intent, and Android
                // returns its result to this fragment under request code 2.
                fragment.startActivityForResult(
                    viewModel.createFilePickerIntent(ctx, true),
                    2
                )
            }
            else -> { }
        }
    }
}
