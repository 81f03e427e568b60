/*
 * Deletes one fixed beacon through the repository; the beacon is picked by both its id and its
 * level, and completion or error comes straight from the repository.
 */
package app.beacon.usecase

import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase

class RemoveFixedBeaconUseCase(
    private val repository: BeaconRepository,
    schedulerProvider: SchedulerProvider
) : CompletableUseCase<RemoveFixedBeaconUseCase.Params>(
    schedulerProvider = schedulerProvider
) {
    data class Params(
        val id: String,
        val level: Int
    )

    override fun buildUseCaseCompletable(params: Params): io.reactivex.Completable {
        return repository.deleteBeacon(params.id, params.level)
    }
}
