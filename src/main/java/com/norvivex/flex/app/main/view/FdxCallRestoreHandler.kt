/*
 * Ignores the FdxCallFeature it receives and fires FdxCallStateMachine's EventRestoreCall through
 * the held session controller to restore the call.
 */
package com.norvivex.flex.app.main.view

import app.dispatch3.FdxCallFeature
import app.session.SessionController
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine

private class FdxCallRestoreHandler(val sessionController: SessionController) :
    Function1<FdxCallFeature, Unit> {
    override fun invoke(feature: FdxCallFeature) {
        sessionController.fire(FdxCallStateMachine.EventRestoreCall())
    }
}
