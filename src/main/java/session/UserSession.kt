package session

import app.config.UserProfile2
import app.connect.AppComponentHolder

/**
 * The signed-in user of the running session, read from the UserManager component on each call.
 */
object UserSession {
    @JvmStatic
    fun getCurrentUser(): UserProfile2 = AppComponentHolder.currentUser()
}
