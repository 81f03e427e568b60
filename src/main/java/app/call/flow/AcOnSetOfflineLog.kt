/*
 * Builds a log line that reports the active call state's retry value, read when the function is
 * invoked rather than when it is constructed.
 */
package app.call.flow

import app.call.flow.BrideVelController.ActiveCallState

internal class AcOnSetOfflineLog(val callState: ActiveCallState) : () -> String {
    override fun invoke(): String {
        return "AC onSet offline=${callState.retry}"
    }
}
