package config

import app.connect.AppComponentHolder

/**
 * The ids that scope the stored list settings: they belong to the signed-in user's account.
 */
object PreferenceKeys {
    class Keys(val sortOrder: Int)

    /**
     * Read anew on each call, so a change of user gives the new user's keys.
     */
    fun keys(): Keys = Keys(AppComponentHolder.currentUser().userId)
}
