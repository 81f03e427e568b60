package app.list

import android.view.View
import app.config.UserProfile2

/**
 * Long click on a user row. While the list selects users (its check boxes show), the long click
 * checks or unchecks the row's user, as a tap on the box does; otherwise it is not consumed.
 */
class ItemLongClickListener(
    private val holder: UserListAdapter.UserViewHolder,
    private val adapter: UserListAdapter,
    private val user: UserProfile2
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val checkBox = holder.checkBox
        // -1: the holder has no adapter position any more.
        if (checkBox.visibility != View.VISIBLE || holder.adapterPosition == -1) return false
        checkBox.isChecked = !adapter.selectedUsers.contains(user)
        return true
    }
}
