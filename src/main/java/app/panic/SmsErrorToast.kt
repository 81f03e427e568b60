/*
 * Lambda showing the long SMS-error toast from the SMS handler's context.
 */
package app.panic

import android.widget.Toast
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class SmsErrorToast(val handler: SmsHandler) : () -> Unit {
    override fun invoke() {
        handler.context.showToastResId(R.string.panic_call_sms_error, Toast.LENGTH_LONG)
    }
}
