/*
 * Calls the controller's media update(false, -0x1), shows a target-not-available toast, then asks
 * the plugin's user state holder to request state again.
 */
package app.call.flow

import app.bridevel.BrideVelPlugin
import com.norvivex.flex.ptt100.R

internal class BrideVelUnavailableAction(val mController: BrideVelController) :
    (BrideVelPlugin) -> Unit {
    override fun invoke(p: BrideVelPlugin) {
        mController.media.update(false, -0x1)
        p.showToast(R.string.individual_call_target_not_available)
        p.userStateHolder.requestState()
    }
}
