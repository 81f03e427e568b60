/*
 * Lambda showing the long GSM-not-supported toast from the SMS handler's context when invoked.
 */
package app.panic

import android.widget.Toast
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class GsmNotSupportedToast(val handler: SmsHandler) : () -> Unit {
    override fun invoke() {
        handler.context.showToastResId(R.string.panic_call_gsm_not_supported, Toast.LENGTH_LONG)
    }
}
