/*
 * Builds a log line whose reject flag is true when the request's user differs from the active
 * call's user, compared with !=.
 */
package app.call.flow

import app.call.flow.BrideVelController.ActiveCallState

internal class AcReceiveNewCallRejectLog(val callState: ActiveCallState, val message: ReceiveNewCallRequest) : () -> String {
    override fun invoke(): String {
        return "AC ReceiveNewCall reject=${callState.call.user != message.user}"
    }
}
