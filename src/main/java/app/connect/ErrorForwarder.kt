package app.connect

import emergency.EmergencyStartUseCase
import io.reactivex.functions.Consumer

/**
 * Ends the use case's subject with the error of the feature's state stream.
 */
class ErrorForwarder(private val useCase: EmergencyStartUseCase, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        useCase.subject.onError(error)
    }
}
