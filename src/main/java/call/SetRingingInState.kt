/*
 * Plugin action that starts an incoming call state without video for the caller id.
 */
package call

import app.fenbetec.CallState
import app.bridevel.BrideVelPlugin

internal class SetRingingInState(private val callerId: String) : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        p1.startCall(callerId, CallState.INCOMING, false)
    }
}
