/*
 * Shows a target-busy toast, then asks the plugin's user state holder to request state again.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin
import com.norvivex.flex.ptt100.R

internal object BrideVelBusyAction : (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        p.showToast(R.string.individual_call_target_busy)
        p.userStateHolder.requestState()
    }
}
