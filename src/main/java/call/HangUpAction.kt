/*
 * Plugin action that ends the call through its call manager. It runs when a GSM call becomes
 * active.
 */
package call

import app.bridevel.BrideVelPlugin

internal object HangUpAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        p1.callManager.hangUp()
    }
}
