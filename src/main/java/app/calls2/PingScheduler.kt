/*
 * Starts an active call for the given users. It logs the setup, then accepts the call on the SIP
 * listener, as outgoing when ptt is set and as incoming otherwise. In both cases it passes the
 * current user's account type as text. It then stores a two-second interval subscription, driven
 * by SwitchingCallback, in the active call state's disposer, so that state decides when the
 * pinging stops. Errors from the interval are sent to ActionDispatcher.CRASH_LOGGER_15.
 */
package app.calls2

import app.calls2.PtvmCallManager.ActiveCallState
import app.config.UserProfile2
import app.emergency5.ActionDispatcher
import app.reactive.SwitchingCallback
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class PingScheduler(
    private val controller: PtvmCallManager,
    private val ptt: Boolean,
    private val pingHolder: ActiveCallState,
    private val users: List<UserProfile2>
) : () -> Unit {
    override fun invoke() {
        controller.log(OnSetLog(users, ptt))
        if (ptt) {
            controller.sipListener.acceptOutgoingCall(controller.getCurrentUser().accountType.toString())
        } else {
            controller.sipListener.acceptIncomingCall(controller.getCurrentUser().accountType.toString())
        }
        // Pings the users every 2 seconds until the holder disposes the subscription
        pingHolder.disposer = (Observable.interval(2L, TimeUnit.SECONDS).subscribe(
            SwitchingCallback(controller, users, 2),
            ActionDispatcher.CRASH_LOGGER_15
        ))
    }
}
