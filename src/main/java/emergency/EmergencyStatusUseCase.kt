/*
 * Turns the emergency feature's state stream into a Boolean stream by mapping each distinct
 * feature container with the feature mapper.
 */
package emergency

import download.EventBus
import app.dispatch4.StreamMapper
import emergency2.EmergencyManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import feature.FeatureContainerOut
import app.feature3.FeatureWrapper

/**
 * Follows the emergency feature and maps every distinct feature change
 * with [StreamMapper.FEATURE_MAPPER].
 */
class EmergencyStatusUseCase(schedulerProvider: SchedulerProvider) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {
    private val featureHelper = FeatureWrapper(EmergencyManager::class.java)

    override fun buildUseCaseSingle(p: SingleUseCase.NoParams): io.reactivex.Observable<Boolean> {
        // This logs when the chain is built, not once for each subscriber.
        EventBus.log { "buildUseCaseObservable" }
        // distinctUntilChanged drops only consecutive equal containers. flatMap keeps earlier
        // inner streams alive, so output from an older container can interleave with output from a
        // newer one.
        return featureHelper.observeFeatureStates()
            .distinctUntilChanged()
            .flatMap(StreamMapper.FEATURE_MAPPER as io.reactivex.functions.Function<FeatureContainerOut, io.reactivex.Observable<Boolean>>)
    }
}
