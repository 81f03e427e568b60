/*
 * Builds the feature status tree by combining the setting emitted by the use case with the ids
 * toggled through onChecked. Each change to either input runs them through the mapper on the
 * computation scheduler, and the result is set on state on the main scheduler. Both subscriptions
 * live in disposables. Until the setting arrives, nothing is emitted.
 */
package app.dispatch8

import androidx.lifecycle.MutableLiveData
import app.emergency5.RxDispatcher
import io.reactivex.subjects.BehaviorSubject
import app.callbacks4.GatewayHandler
import app.home.HomeStateUseCase
import io.reactivex.Observable
import presentation.PresentationMapper
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import selection2.CheckListener
import features.tree.ui.FsTreeUiEntity
import app.usecase.SingleUseCase

class FeaturesStatusViewModel(
    getFeaturesStatusUseCase: HomeStateUseCase,
    private val mapper: PresentationMapper,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel(), CheckListener {
    private val mutableState = MutableLiveData<FsTreeUiEntity>()
    val state: MutableLiveData<FsTreeUiEntity> = mutableState

    /**
     * Seeded with an empty list so combineLatest can emit once the setting arrives, and value is
     * never null.
     */
    private val enabledFeatureIds = BehaviorSubject.createDefault<List<Int>>(emptyList())

    init {
        // Receives the use case result; combineLatest stays silent until this subject emits.
        val settingObservable = BehaviorSubject.create<Any>()
        disposables.add(getFeaturesStatusUseCase.execute(SingleUseCase.NoParams).subscribe(
            SubjectConsumer(settingObservable, 0),
            GatewayHandler.eventErrorConsumer
        ))

        // If map returns null, the !! raises an error that goes to RxDispatcher.errorLoggerEight
        // and ends this stream.
        disposables.add(
            Observable.combineLatest(settingObservable, enabledFeatureIds) { setting, ignoreIds ->
                mapper.map(setting, ignoreIds)!!
            }
                .subscribeOn(schedulerProvider.computationScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(mutableState::setValue, RxDispatcher.errorLoggerEight)
        )
    }

    /**
     * Example: with [3], onChecked(5, true) emits [3, 5] and then onChecked(3, false) emits [5].
     * Repeating a check, or unchecking an absent id, emits nothing.
     */
    override fun onChecked(id: Int, checked: Boolean) {
        if (checked) {
            val list = enabledFeatureIds.value!!
            if (id !in list) {
                // Emits a fresh copy, so the list already held by combineLatest is never mutated.
                enabledFeatureIds.onNext(ArrayList(list).apply { add(id) })
            }
        } else {
            val list = enabledFeatureIds.value!!
            if (id in list) {
                enabledFeatureIds.onNext(list.filterTo(mutableListOf()) { it != id })
            }
        }
    }
}
