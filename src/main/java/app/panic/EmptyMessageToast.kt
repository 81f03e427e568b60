/*
 * Lambda showing the long empty-message toast from the SMS handler's context when invoked.
 */
package app.panic

import android.widget.Toast
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class EmptyMessageToast(val handler: SmsHandler) : () -> Unit {
    override fun invoke() {
        handler.context.showToastResId(R.string.panic_call_empty_message, Toast.LENGTH_LONG)
    }
}
