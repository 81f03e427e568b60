package userlist2

import app.connect.AppComponentHolder
import app.users2.UserManager

/**
 * Supplies the user list's UserManager from the component holder when its lazy is first read.
 */
class UserManagerProvider : () -> UserManager {
    override fun invoke(): UserManager = AppComponentHolder.getComponent(UserManager::class.java)

    companion object {
        @JvmField
        val instance = UserManagerProvider()
    }
}
