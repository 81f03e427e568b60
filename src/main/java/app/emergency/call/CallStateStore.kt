/*
 * Holds the current call state in a BehaviorSubject. Each show method publishes a fresh state
 * object and logs its class name through EventBus. getStates hands subscribers the latest state
 * and every later change. startTracking and endTracking only forward to showConnected and
 * showEnded.
 */
package app.emergency.call

import download.EventBus
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CallStateStore : CallStateActions {
    /**
     * Created without a default, so subscribers receive nothing until the first show call.
     */
    private val states: BehaviorSubject<CallState?> = BehaviorSubject.create()

    private fun setState(state: CallState) {
        EventBus.post { "setState ${state.javaClass.simpleName}" }
        states.onNext(state)
    }

    override fun showDialing() {
        setState(Dialing())
    }

    override fun showMuted() {
        setState(Muted())
    }

    override fun showRinging() {
        setState(Ringing())
    }

    override fun showHeld() {
        setState(Held())
    }

    override fun getStates(): Observable<CallState?> = states

    override fun showConnected() {
        setState(Connected())
    }

    override fun showEnded() {
        setState(Ended())
    }

    override fun showBusy() {
        setState(Busy())
    }

    override fun showIdle() {
        setState(Idle())
    }

    override fun showFailed() {
        setState(Failed())
    }

    override fun startTracking() {
        showConnected()
    }

    override fun endTracking() {
        showEnded()
    }
}
