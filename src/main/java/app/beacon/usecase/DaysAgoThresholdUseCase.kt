/*
 * Streams the fixed-beacon last-seen days threshold: one value at subscription, then one each time
 * that preference reports a change.
 */
package app.beacon.usecase

import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import beacon.presenter.AccountSettings

class DaysAgoThresholdUseCase(
	private val settings: AccountSettings,
	schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

	override fun buildUseCaseSingle(params: SingleUseCase.NoParams): io.reactivex.Observable<Int> {
		return settings
			.observePreference("pref_fixed_beacon_last_seen_days_threshold")
			.startWith(Unit)
			.map {
				// Read anew on every signal, so each value is the setting's current one.
				settings.fixedBeaconLastSeenDaysThreshold
			}
	}
}
