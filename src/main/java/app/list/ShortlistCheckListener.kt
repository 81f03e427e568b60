/*
 * Keeps the adapter's selected-user set in step with a toggle, using the view's tag as the user.
 */
package app.list

import android.widget.CompoundButton
import app.config.UserProfile2

class ShortlistCheckListener(private val adapter: UserListAdapter) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val user = buttonView?.tag as UserProfile2
        // Mirrors the checked state onto the activated state.
        buttonView!!.isActivated = isChecked
        if (isChecked) {
            adapter.selectedUsers.add(user)
        } else {
            adapter.selectedUsers.remove(user)
        }
        // Runs after the set changes, so the adapter sees the new selection.
        adapter.updateSelectionState()
    }
}
