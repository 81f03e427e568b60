/*
 * Lambda showing the long SMS wrong-number toast from the SMS handler's context.
 */
package app.panic

import android.widget.Toast
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class SmsNumberWrongToast(val handler: SmsHandler) : () -> Unit {
    override fun invoke() {
        handler.context.showToastResId(R.string.panic_call_sms_number_wrong, Toast.LENGTH_LONG)
    }
}
