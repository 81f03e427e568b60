/*
 * Ignores the BrideVelPlugin passed in and fires a CallRejectMessage on the held session
 * controller.
 */
package com.norvivex.flex.app.main.view

import app.call.flow.CallRejectMessage
import app.bridevel.BrideVelPlugin
import app.session.SessionController

private class BrideVelRejectHandler(val sessionController: SessionController) : Function1<BrideVelPlugin, Unit> {
    override fun invoke(brideVelPlugin: BrideVelPlugin) {
        sessionController.fire(CallRejectMessage())
    }
}
