/*
 * Base user listener whose list and per-user callbacks are final no-ops, so subclasses such as
 * FloatingCallUserListener react only to current-user updates.
 */
package app.emergency.call

import app.config.UserProfile2
import app.users2.UserListListener

abstract class UserListenerAdapter : UserListListener {
    final override fun onListUpdated() {
    }

    final override fun onUserAdd(user: UserProfile2) {
    }

    final override fun onUserRemove(user: UserProfile2) {
    }

    final override fun onUserUpdate(user: UserProfile2) {
    }
}
