/*
 * Shows the USB camera error message as a short toast whenever it is invoked as a no-argument
 * function.
 */
package app.usbcamera

import android.content.Context
import android.widget.Toast
import com.norvivex.flex.ptt100.R

class ShowErrorToast( val context: Context )
: () -> Unit {
    override fun invoke() {
        Toast.makeText(
            context ,
            context.resources.getString(R.string.usb_camera_toast_error) ,
            Toast.LENGTH_SHORT
        ).show()
    }
}
