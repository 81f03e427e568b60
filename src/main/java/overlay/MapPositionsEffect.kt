/*
 * Runs a one-shot clear of map objects as a completable use case, then refreshes the map content.
 * buildUseCaseCompletable hands a subject to clearOverlays, which watches the feature manager's
 * stream for the map feature. Emissions whose instance is not a MapFeature, or whose map is not
 * ready, are skipped. The first ready one is taken, its objects are cleared and updateContent runs
 * once clearing emits.
 */
package overlay

import io.reactivex.subjects.PublishSubject

import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.map4.MapFeature
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable

class MapPositionsEffect(
    schedulerProvider: SchedulerProvider
) : CompletableUseCase<CompletableUseCase.Params?>(schedulerProvider) {

    override fun buildUseCaseCompletable(params: Params?): Completable {
        val disposeSubject = PublishSubject.create<Unit>()
        val clearMapSubject = PublishSubject.create<Unit>()
        return clearOverlays(disposeSubject)
    }

    /**
     * Looked up again on each access from the global component holder; the !! throws if no holder
     * instance is set.
     */
    private val featureManager get() = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)

    /** Method to clear all managed positions from the map feature. */
    private fun clearOverlays(mapCleared: PublishSubject<Unit>): Completable =
        featureManager.observeFeature(MapFeature::class.java)
            .takeUntil(mapCleared)
            .filter { (it.instance as? MapFeature)?.onMapReady ?: false }
            .take(1)
            .map { it.instance as MapFeature }
            .switchMapCompletable { mapFeature ->
                mapFeature
                    .clearMapObjects()
                    .flatMapCompletable { mapFeature.updateContent() }
            }
}
