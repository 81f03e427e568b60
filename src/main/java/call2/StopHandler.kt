package call2

import app.bridevel.BrideVelPlugin

object StopHandler : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        // Stop clears user state, the same as CloseHandler.
        plugin.userStateHolder.clearState()
        // The outgoing dialog's cancel also ends the call: the called user gets the call end.
        plugin.callManager.hangUp()
    }
}
