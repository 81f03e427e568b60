/*
 * A one-argument bound function reference: invoke casts the stored receiver to UserManager and
 * looks up the given id with getUserById.
 */
package app.channel.debug

import app.users2.UserManager
import kotlin.jvm.internal.FunctionReferenceImpl

class UserLookupFn(receiver: Any?) : FunctionReferenceImpl(1, receiver, UserManager::class.java, "getUser", "getUser(I)Lcom/norvivex/flex/service/model/User;", 0), (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return (this.receiver as UserManager).getUserById(p1)
    }
}
