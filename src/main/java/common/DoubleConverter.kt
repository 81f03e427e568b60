package common

import android.os.Build
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.users2.UserManager

/**
 * Small shared helpers: the current user, and the notification channel setup that only runs where
 * notification channels exist.
 */
object DoubleConverter {

    /**
     * The signed-in user, read from the user manager on every call.
     */
    @JvmStatic
    fun self(): UserProfile2 = AppComponentHolder.getComponent(UserManager::class.java).getCurrentUser()

    @JvmStatic
    fun currentUserId(): UserProfile2 = self()

    /**
     * Runs the setup on Android 8.0 (API 26) and later; older versions have no notification
     * channels.
     */
    @JvmStatic
    fun register(setup: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 26) {
            setup()
        }
    }
}
