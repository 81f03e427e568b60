/*
 * Feature action for an outgoing call: stores the callee's name in the presenter's callerName, or
 * empty when absent, then shows the outgoing dialog.
 */
package app.call2

import app.config.UserProfile2
import app.dispatch3.FdxCallFeature
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogOut

 class  ShowOutgoingCallDialog(val presenter: CallPresenter, val callee: UserProfile2): (FdxCallFeature) -> Unit {
     override fun invoke(feature: FdxCallFeature) {
         presenter.callerName = callee.getName() ?: ""
         presenter.router?.showDialog(FdxCallDialogOut::class.java)
     }
}
