/*
 * Mutable call record holding direction, a requested, active or ended state, the user, and talking
 * and direct-call flags.
 */
package bridevel

import app.config.UserProfile2

data class BrideVel(
        var direction: Int = 0,
        var state: CallState? = null,
        var user: UserProfile2? = null,
        var isTalking: Boolean = false,
        var isDirectCall: Boolean = false
) {

    enum class CallState {
        REQUESTED, ACTIVE, ENDED
    }

}
