/*
 * Each call resets the held controller's session; it takes no arguments.
 */
package com.norvivex.flex.app.main.view

import app.session.SessionController

private class CallbackRefreshF0(val sessionController: SessionController) : Function0<Unit> {
    override fun invoke() = sessionController.resetSession()
}
