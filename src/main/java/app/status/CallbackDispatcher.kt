package app.status

import app.dispatch7.EmergencyInteractor
import io.reactivex.functions.Consumer

object CallbackDispatcher {
    /**
     * Makes each emergency interactor that the LWP state brings publish its current status.
     */
    @JvmField
    val ON_GENERIC_STATUS = Consumer<EmergencyInteractor> { it.publishState() }
}
