package app.emergency.call

import app.base.BaseController
import io.reactivex.Observable

interface CallStateActions : BaseController {
    fun showIdle()
    fun showFailed()
    fun showDialing()
    fun showEnded()
    /**
     * The element type is nullable, so subscribers must handle a null state.
     */
    fun getStates(): Observable<CallState?>
    fun showRinging()
    fun showHeld()
    fun showConnected()
    fun showMuted()
    fun showBusy()

    /** A call has begun (placed or accepted): its state is shown as connected from here on. */
    fun startTracking()

    /** The call is over, whether it failed or was rejected: its state is shown as ended. */
    fun endTracking()
}
