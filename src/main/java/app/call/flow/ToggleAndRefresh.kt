/*
 * Ignores the plugin it is given, marks the stored call inactive on the controller's call view,
 * then refreshes that view.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin

class ToggleAndRefresh(
        private val controller: BrideVelController,
        private val activeStates: BrideVelController.ActiveCallState
) : Function1<BrideVelPlugin, Unit> {
    override fun invoke(p1: BrideVelPlugin) {
        controller.callView.setCallActive(activeStates.call, false)
        controller.callView.refresh()
    }
}
