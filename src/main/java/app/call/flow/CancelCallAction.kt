/*
 * Asks the plugin's eventSource to cancel the current call.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin

object CancelCallAction : Function1<BrideVelPlugin, Unit> {
    override fun invoke(p1: BrideVelPlugin) {
        p1.run { eventSource.cancelCall() }
    }
}
