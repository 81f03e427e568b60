/*
 * Shows the server delete error toast through the fragment's context, and does nothing when that
 * context is null.
 */
package app.chat

import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

class DeleteMessagesFailedRef(private val receiver:MessageListFragment) : () -> Unit {
    override fun invoke() {
        val context = receiver.context
        if (context != null) {
            context.showToastResId(R.string.message_list_delete_server_error, 1)
        }
    }
}
