/*
 * Builds, only when invoked, a log line tying a user id to the receiver profile in a shared holder
 * and a channel name.
 */
package app.call.control

import app.config.UserProfile2
import kotlin.jvm.internal.Ref

class UpdateUserReceiverLog(
    private val userState: UserProfile2,
    private val receiverHolder: Ref.ObjectRef<UserProfile2>,
    private val channelName: String
) : Function0<Any> {
    /**
     * The `?.` on element prints null when nothing has been put in the holder yet.
     */
    override fun invoke() = "updateUser UserState user=${userState.userId} receiver=${receiverHolder.element?.userId} channel=${channelName}"
}
