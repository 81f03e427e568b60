/*
 * Ignores the PtvCallPresenter it receives and fires PtvCallStateMachine's EventRestoreCall
 * through the held session controller to restore the call.
 */
package com.norvivex.flex.app.main.view

import app.callgroup.PtvCallPresenter
import app.session.SessionController
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine

private class PtvCallRestoreHandler(val sessionController: SessionController) :
    Function1<PtvCallPresenter, Unit> {
    override fun invoke(ptvCallPresenter: PtvCallPresenter) {
        sessionController.fire(PtvCallStateMachine.EventRestoreCall())
    }
}
