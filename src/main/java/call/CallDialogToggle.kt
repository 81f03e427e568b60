/*
 * Acts on the plugin after the bound view reports whether it is active. True removes the incoming
 * dialog and unmutes the call manager. False removes the outgoing dialog and shows the outgoing
 * screen.
 */
package call

import app.bridevel.BrideVelPlugin
import logging.Logger2
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut

internal class CallDialogToggle(private val isIncoming: Boolean,
                                private val presenter: BrideVelPresenter) : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        if (isIncoming) {
            Logger2.log("d", "removeCallDialogIn")
            presenter.callDialogs?.removeDialog(BrideVelDialogIn::class.java)
            p1.callManager.setMuted(false)
        } else {
            presenter.callDialogs?.removeDialog(BrideVelDialogOut::class.java)
            p1.callManager.showOutgoing()
        }
    }
}
