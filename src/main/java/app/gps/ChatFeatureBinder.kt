/*
 * Function object that starts an outgoing call on the given plugin to the stored profile's name,
 * passing false as the last argument.
 */
package app.gps

import app.config.UserProfile2
import app.bridevel.BrideVelPlugin
import app.fenbetec.CallState

class ChatFeatureBinder(
    private val item: UserProfile2
) : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        plugin.startCall(item.name, CallState.OUTGOING, false)
    }
}
