/*
 * Persists the given fixed beacon through the repository, passing on its completion or error
 * unchanged.
 */
package app.beacon.usecase

import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import beacon.model.FixedBeacon

class SaveFixedBeaconUseCase(
	private val repository: BeaconRepository,
	schedulerProvider: SchedulerProvider
) : CompletableUseCase<FixedBeacon>(schedulerProvider) {

	override fun buildUseCaseCompletable(params: FixedBeacon): io.reactivex.Completable {
		return repository.saveBeacon(params)
	}
}
