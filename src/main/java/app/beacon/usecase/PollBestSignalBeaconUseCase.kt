/*
 * Wraps the repository's best-signal beacon poll as a use case without parameters; each execution
 * yields the one beacon returned by that single call.
 */
package app.beacon.usecase

import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import app.usecase.ObservableUseCase
import beacon.model.FixedBeacon

class PollBestSignalBeaconUseCase(
    private val repository: BeaconRepository,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<ObservableUseCase.NoParams, FixedBeacon>(
    schedulerProvider = schedulerProvider
) {
    override fun buildUseCaseObservable(params: ObservableUseCase.NoParams): io.reactivex.Single<FixedBeacon> {
        return repository.pollBestSignalBeacon()
    }
}
