/*
 * Asks the plugin's event source to cancel the call and does nothing else.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin

internal object CallViewPauseAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.eventSource.cancelCall()
    }
}
