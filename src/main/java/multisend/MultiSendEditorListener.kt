package multisend

import android.view.KeyEvent
import android.widget.TextView
import com.norvivex.flex.features.reset_password.ResetPasswordActivity

/**
 * Editor actions of a form's text fields; kind picks the form's reaction.
 */
class MultiSendEditorListener(private val target: Any, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            // Like the other password fields: any editor action starts the reset.
            1 -> (target as ResetPasswordActivity).reset()
        }
        // The action is left unconsumed, so the default handling still runs.
        return false
    }
}
