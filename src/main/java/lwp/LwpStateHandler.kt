package lwp

import app.dispatch7.EmergencyInteractor
import download.EventBus
import io.reactivex.functions.Consumer

/**
 * Hands each emergency interactor of the LWP state to the screen, which keeps the latest one.
 */
class LwpStateHandler(private val screen: LwpScreen) : Consumer<EmergencyInteractor> {
    override fun accept(state: EmergencyInteractor) {
        EventBus.post { "lwp screen state" }
        screen.currentState = state
    }
}
