/*
 * Plugin action that starts an outgoing call state for the caller id, with video only when
 * withVideo is true.
 */
package call

import app.fenbetec.CallState
import app.bridevel.BrideVelPlugin

internal class SetRingingOutState(private val callerId: String, private val withVideo: Boolean) : (BrideVelPlugin) -> Unit {
    override fun invoke(p1: BrideVelPlugin) {
        p1.startCall(callerId, CallState.OUTGOING, withVideo)
    }
}
