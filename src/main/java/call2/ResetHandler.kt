/*
 * Dispatches MuteAction to the plugin's user state holder when invoked.
 */
package call2

import app.bridevel.BrideVelPlugin
import call.MuteAction

object ResetHandler : (BrideVelPlugin) -> Unit {
    override fun invoke(plugin: BrideVelPlugin) {
        plugin.userStateHolder.stateHolder.dispatch(MuteAction)
    }
}
