/*
 * Builds one collection of six categories and republishes that same instance each time the mapped
 * connection flag or the user properties change. Both input streams are seeded with a start value,
 * so the combined stream emits at once on subscription. Repeated input values are dropped, so they
 * cause no emission.
 */
package app.home

import app.beacon3.BeaconStateMapper
import categories.CategoryCollection
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.connection3.ConnectionManager
import app.emergency4.EmergencyController
import io.reactivex.Observable
import app.rx.SchedulerProvider
import app.features.status.CategoryProvider
import app.usecase.SingleUseCase

class HomeStateUseCase(
    private val categoryFactoryProvider: CategoryProvider,
    private val connectionManager: ConnectionManager,
    private val gatewayHelper: EmergencyController,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<SingleUseCase.NoParams, CategoryCollection>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<CategoryCollection> {
        // Seeded with true because combineLatest waits until every source has emitted;
        // distinctUntilChanged keeps repeated flags from re-emitting.
        val beaconState = connectionManager.observeStatus()
            .map(BeaconStateMapper.stateFlag)
            .startWith(true)
            .distinctUntilChanged()

        // The EMPTY seed does the same for user properties, so the collection is emitted before
        // any real properties arrive.
        val userProperties = gatewayHelper.observeUserProperties()
            .startWith(LwpUserProperties.EMPTY)
            .distinctUntilChanged()

        // Each call builds new category instances, and every emission of the returned stream
        // carries these same instances.
        val categoryItems = listOf(
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.LICENSED).create(),
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.EMERGENCY).create(),
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.CHANNELS).create(),
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.MAP).create(),
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.REMOTE_CONTROL).create(),
            categoryFactoryProvider.categoryFor(CategoryProvider.Category.MISCELLANEOUS).create())

        val collection = CategoryCollection(categoryItems)

        // Binding runs after the collection exists because each item is bound to the collection
        // that already holds it.
        for (item in categoryItems) {
            item.bind(collection)
        }

        // Re-emits the same category tree whenever the connection state or user properties change.
        return Observable.combineLatest(
            beaconState,
            userProperties,
            Observable.just(collection),
        ) { _, _, fsTreeEntity -> fsTreeEntity }
    }
}
