/*
 * Lambda showing the long wrong-number toast from PhoneCallHandler's context when invoked.
 */
package app.panic

import android.widget.Toast
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class PhoneNumberWrongToast(val handler: PhoneCallHandler) : () -> Unit {
    override fun invoke() {
        handler.context.showToastResId(R.string.panic_call_number_wrong, Toast.LENGTH_LONG)
    }
}
