package app.channel.debug

import app.users2.UserManager
import uu.j_2

/**
 * Function wrapper whose invoke looks up a user by id on the captured receiver.
 */
class UserLookupFn(receiver: Any?) : j_2(1, receiver, UserManager::class.java, "getUser", "getUser(I)Lcom/norvivex/flex/service/model/User;"), (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // The receiver must be a UserManager; any other type throws ClassCastException.
        return (this.receiver as UserManager).getUser(p1)
    }
}
