/*
 * Plugin action that sets the presenter's display name from the contact, using an empty string
 * when the name is null, and then shows the outgoing call dialog.
 */
package call

import app.config.UserProfile2
import app.bridevel.BrideVelPlugin
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut

internal class ShowOutgoingDialogAction(private val presenter: BrideVelPresenter,
                                        private val contact: UserProfile2) : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        presenter.displayName = contact.name ?: ""
        presenter.callDialogs?.showDialog(BrideVelDialogOut::class.java)
    }
}
