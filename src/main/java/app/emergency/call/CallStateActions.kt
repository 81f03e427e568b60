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
}
