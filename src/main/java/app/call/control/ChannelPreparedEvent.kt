/*
 * Defers firing a channel-prepared event on the presenter's state machine until the function is
 * invoked.
 */
package app.call.control

import app.config.UserProfile2
import kotlin.jvm.internal.Ref

class ChannelPreparedEvent(
    private val userManager: CallPresenter2,
    private val channelHolder: Ref.ObjectRef<UserProfile2>
) : Function0<Unit> {
    override fun invoke() {
        // The holder is read at invoke time, so whatever profile was assigned to it after
        // construction is what gets fired.
        userManager.stateMachine.fireChannelPreparedEvent(channelHolder.element)
    }
}
