/*
 * Turns the emergency feature's state stream into a Boolean stream through the feature observable
 * mapper. The unchecked cast only satisfies the Rx generic types and performs no conversion.
 */
package emergency

import download.EventBus
import emergency2.EmergencyManager
import app.gateway2.ResultMapper
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import feature.FeatureContainerOut
import app.feature3.FeatureWrapper

/**
 * Follows the emergency feature and maps every distinct feature change
 * with [ResultMapper.FEATURE_OBSERVABLE].
 */
class FeatureStatusUseCase(schedulerProvider: SchedulerProvider) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {
    private val featureHelper: FeatureWrapper<EmergencyManager> = FeatureWrapper(EmergencyManager::class.java)

    override fun buildUseCaseSingle(p: SingleUseCase.NoParams): io.reactivex.Observable<Boolean> {
        EventBus.log { "buildUseCaseObservable" }
        // Only consecutive duplicates are filtered. An A, B, A sequence still maps all three
        // containers, and each resulting inner stream stays subscribed.
        return featureHelper.observeFeatureStates()
            .distinctUntilChanged()
            .flatMap(ResultMapper.FEATURE_OBSERVABLE as io.reactivex.functions.Function<FeatureContainerOut, io.reactivex.Observable<Boolean>>)
    }
}
