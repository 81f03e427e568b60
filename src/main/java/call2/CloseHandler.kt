package call2

import app.bridevel.BrideVelPlugin

object CloseHandler : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        // Close clears user state, the same as StopHandler.
        plugin.userStateHolder.clearState()
        // The incoming dialog's reject also declines the ringing call: the caller gets the answer.
        plugin.callManager.setRingingAccepted(false)
    }
}
