/*
 * Plugin action that mutes the call through its call manager.
 */
package call

import app.bridevel.BrideVelPlugin

internal object MuteAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        p1.callManager.setMuted(true)
    }
}
