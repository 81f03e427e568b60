/*
 * Exposes the repository's fixed-beacon list as a use case; Params.enabled goes straight into the
 * repository query, which yields the whole list in one Single.
 */
package app.beacon.usecase

import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import app.usecase.ObservableUseCase
import beacon.model.FixedBeacon

class GetAllFixedBeaconsUseCase(
    private val repository: BeaconRepository,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<GetAllFixedBeaconsUseCase.Params, List<FixedBeacon>>(
    schedulerProvider = schedulerProvider
) {
    class Params(
        val enabled: Boolean
    )

    override fun buildUseCaseObservable(params: Params): io.reactivex.Single<List<FixedBeacon>> {
        return repository.getAllBeacons(params.enabled)
    }
}
