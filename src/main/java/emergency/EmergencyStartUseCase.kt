/*
 * Listens to the emergency manager once the feature wrapper supplies it, and emits the merged
 * active and rise state changes that pass the state filter. The returned observable is the shared
 * subject, so whatever the dispatchers push into it reaches every current subscriber.
 */
package emergency

import app.call.control.BaseCallController
import app.callbacks2.DispatchRunnable
import app.connect.ErrorForwarder
import app.dispatch4.ConfiguredFlowFunction
import app.dispatch7.ResultDispatcher
import emergency2.EmergencyManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.feature3.FeatureWrapper

/**
 * Subscribes to the emergency feature once it is delivered by the feature helper and
 * forwards its filtered state changes to [subject]; disposing the returned observable
 * disposes that subscription.
 */
class EmergencyStartUseCase(
    schedulerProvider: SchedulerProvider,
    private val call: BaseCallController,
) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {
    private val featureHelper: FeatureWrapper<EmergencyManager> =
        FeatureWrapper(EmergencyManager::class.java)

    /**
     * A PublishSubject replays nothing, so a subscriber that attaches late misses any state
     * emitted before it subscribed.
     */
    val subject: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()
    /**
     * This is set only inside the withFeature callback, so reading it before that callback has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var disposer: io.reactivex.disposables.Disposable

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): io.reactivex.Observable<Boolean> {
        // Every build registers another callback, and each run of a callback overwrites disposer,
        // so disposer holds only the most recent subscription.
        featureHelper.withFeature { feature ->
            disposer = feature.activeStateObservable
                .mergeWith(feature.riseStateObservable)
                .filter(ConfiguredFlowFunction.STATE_COMBINER)
                .subscribe(
                    ResultDispatcher(this, 2),
                    ErrorForwarder(this, 3)
                )
        }

        // The subject is returned at once, even if the feature has not been delivered yet and
        // nothing feeds it.
        return subject.doOnDispose(DispatchRunnable(this, 7))
    }
}
