/*
 * Asks the plugin's event source to reject the call and does nothing else.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin

internal object CallViewCloseAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.eventSource.rejectCall()
    }
}
