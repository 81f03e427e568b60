/*
 * Passes the stored user to showCallIn on the plugin's user state holder and does nothing else.
 */
package app.call.flow

import app.config.UserProfile2
import app.bridevel.BrideVelPlugin

class ShowCallInAction(val calledUser: UserProfile2) : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.userStateHolder.showCallIn(calledUser)
    }
}
