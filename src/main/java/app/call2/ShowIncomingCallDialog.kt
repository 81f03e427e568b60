/*
 * Feature action for an incoming call: stores the caller's name on the presenter, or empty when
 * absent, then shows the incoming dialog through the router.
 */
package app.call2

import app.config.UserProfile2
import app.dispatch3.FdxCallFeature
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogIn

class ShowIncomingCallDialog(val presenter: CallPresenter, val caller: UserProfile2) :
    (FdxCallFeature) -> Unit {
    override fun invoke(feature: FdxCallFeature) {
        presenter.callerName = caller.getName() ?: ""
        presenter.router?.showDialog(FdxCallDialogIn::class.java)
    }
}
