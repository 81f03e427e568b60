/*
 * Defers firing an incoming-accept event for one user on the presenter's state machine until the
 * function is invoked.
 */
package app.call.control

import app.config.UserProfile2
import com.norvivex.flex.service.model.DynamicCall

class IncomingAcceptEvent(
    private val userManager: CallPresenter2,
    private val userState: UserProfile2,
    private val dynamicCall: DynamicCall
): Function0<Unit> {
    override fun invoke() {
        // The call's direct value is read at invoke time and passed alongside the profile.
        userManager.stateMachine.fireIncomingAcceptEvent(userState, dynamicCall.direct)
    }
}
