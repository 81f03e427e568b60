/*
 * Behaves like UserLookupFn: a one-argument bound reference whose invoke casts its receiver to
 * UserManager and returns getUserById for the given id.
 */
package app.channel.debug

import app.users2.UserManager
import kotlin.jvm.internal.FunctionReferenceImpl

class UserLookupFnCopy(receiver: Any?) : FunctionReferenceImpl(1, receiver, UserManager::class.java, "getUser", "getUser(I)Lcom/norvivex/flex/service/model/User;", 0), (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return (this.receiver as UserManager).getUserById(p1)
    }
}
