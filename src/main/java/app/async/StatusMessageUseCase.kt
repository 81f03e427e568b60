/*
 * Emits the number of status messages while tracking ChatFeature's enabled stream. Each enabled
 * emission, whatever its value, restarts the status feed through switchMap, and only changed
 * counts pass: sizes 3, 3, 4 emit 3, then 4.
 */
package app.async

import app.callbacks.ChatFeature
import app.feature3.FeatureWrapper
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.worker.StatusMessageFeed
import io.reactivex.Observable

class StatusMessageUseCase(
    schedulerProvider: SchedulerProvider,
    internal val statusMessageInteractor: StatusMessageFeed,
) : SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

    private val feature = FeatureWrapper(ChatFeature::class.java)

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Int> {
        return feature.observeEnabled()
            .switchMap {
                statusMessageInteractor.getStatusMessagesFlow()
            }
            .map { it.size }
            .distinctUntilChanged()
    }
}
