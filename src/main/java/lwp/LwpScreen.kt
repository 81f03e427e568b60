package lwp

import app.dispatch7.EmergencyInteractor
import io.reactivex.Observable
import lwpevents.LwpEventSource

/**
 * State of the lone worker protection (LWP) screen: the emergency interactor that the LWP state of
 * the current session starts, and the one last handed to the screen.
 */
class LwpScreen {

    private val events = LwpEventSource()

    /** The emergency interactor of the current session, each time the LWP state starts one. */
    val stateSubject: Observable<EmergencyInteractor> = events.observeState()

    /** The interactor of the running LWP state; null until the first one arrives. */
    var currentState: EmergencyInteractor? = null

    /** Stops following the sessions' LWP state. */
    fun release() {
        events.release()
    }
}
