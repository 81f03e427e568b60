/*
 * Looks up the UserManager component on demand, and !! throws NullPointerException if the lookup
 * returns null.
 */
package location

import app.connect.AppComponentHolder
import app.users2.UserManager

internal object UserManagerProvider : () -> UserManager {

    override fun invoke(): UserManager = AppComponentHolder.getComponent(UserManager::class.java)!!
}
