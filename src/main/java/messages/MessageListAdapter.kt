package messages

import app.list.UserListAdapter
import io.reactivex.functions.Consumer

/**
 * Stream consumer chosen by kind. Kind 16: a user chosen in the user list reruns the list's last
 * query, so the rows are rebuilt from the current users with the new choice.
 */
class MessageListAdapter(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (kind) {
            16 -> (target as UserListAdapter.UserFilter).applyFilter()
            else -> throw IllegalStateException("MessageListAdapter kind $kind has no body")
        }
    }
}
