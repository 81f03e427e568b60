package app.dispatch4

import android.content.Context
import android.content.Intent
import app.config.UserProfile2
import userlist.UserListFeature

/**
 * Opens the user list feature's screen with the given user selected.
 */
class SelectUserAction(val user: UserProfile2) : (UserListFeature) -> Unit {
  override fun invoke(feature: UserListFeature) {
    // Without a context nothing is opened.
    feature.context?.run {
      val intent = feature.createIntent(this)
      // A userId of 0 opens the screen with no user selected.
      if (this@SelectUserAction.user.userId != 0) {
        intent.putExtra("selectUserId", this@SelectUserAction.user.userId)
      }
      startActivity(intent)
    }
  }
}
