/*
 * Asks the plugin's event source to accept the call and does nothing else.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin

internal object CallViewShowAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.eventSource.acceptCall()
    }
}
