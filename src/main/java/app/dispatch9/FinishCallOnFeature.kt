/*
 * Function object that hangs up the call through the given plugin's callManager.
 */
package app.dispatch9

import app.bridevel.BrideVelPlugin

object FinishCallOnFeature : (BrideVelPlugin) -> Unit {
    override fun invoke(icf: BrideVelPlugin) {
        icf.callManager.hangUp()
    }
}
