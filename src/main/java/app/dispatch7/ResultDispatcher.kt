package app.dispatch7

import emergency.EmergencyStartUseCase
import io.reactivex.functions.Consumer

/**
 * Passes each filtered state of the emergency feature on to the use case's subject.
 */
class ResultDispatcher(private val useCase: EmergencyStartUseCase, private val kind: Int) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        useCase.subject.onNext(value)
    }
}
