/*
 * Logs the incoming call, then moves the controller's state machine to an IncomingCallState built
 * from the request's user and direct flag.
 */
package app.call.flow

import logging.Logger2

internal class ReceiveNewCallHandler(val mController: BrideVelController) : (ReceiveNewCallRequest) -> Unit {
    override fun invoke(p1: ReceiveNewCallRequest) {
        Logger2.log("g0", "init ReceiveNewCall")

        mController.stateMachine.setState(mController.IncomingCallState(user = p1.user, direct = p1.direct))
    }
}
