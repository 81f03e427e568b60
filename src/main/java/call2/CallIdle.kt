package call2

import app.bridevel.BrideVelPlugin

/**
 * The accept button of the incoming individual call dialog: answers the ringing call.
 */
object CallIdle : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        plugin.callManager.setRingingAccepted(true)
    }
}
