/*
 * Turns the emergency feature's state stream into a Boolean stream through the combined feature
 * state mapper. It follows the same chain as the other feature status use cases, with a different
 * mapper.
 */
package emergency

import app.beacon3.BeaconResponseMapper
import download.EventBus
import emergency2.EmergencyManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import feature.FeatureContainerOut
import app.feature3.FeatureWrapper

/**
 * Follows the emergency feature and maps every distinct feature change
 * with [BeaconResponseMapper.combinedFeatureState].
 */
class FeatureChangeUseCase(schedulerProvider: SchedulerProvider) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {
    private val featureHelper: FeatureWrapper<EmergencyManager> = FeatureWrapper(EmergencyManager::class.java)

    override fun buildUseCaseSingle(p: SingleUseCase.NoParams): io.reactivex.Observable<Boolean> {
        EventBus.log { "buildUseCaseObservable" }
        // Repeated equal containers in a row are dropped. Because flatMap is used rather than
        // switchMap, the inner streams of all earlier containers keep emitting after a newer
        // container arrives.
        return featureHelper.observeFeatureStates()
            .distinctUntilChanged()
            .flatMap(BeaconResponseMapper.combinedFeatureState as io.reactivex.functions.Function<FeatureContainerOut, io.reactivex.Observable<Boolean>>)
    }
}
