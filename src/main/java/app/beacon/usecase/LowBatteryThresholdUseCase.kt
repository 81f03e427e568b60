/*
 * Streams the fixed-beacon low-battery threshold: the current setting at subscription, then the
 * value read anew each time that preference reports a change.
 */
package app.beacon.usecase

import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import beacon.presenter.AccountSettings

class LowBatteryThresholdUseCase(
	private val settings: AccountSettings,
	schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

	override fun buildUseCaseSingle(params: SingleUseCase.NoParams): io.reactivex.Observable<Int> {
		return settings
			.observePreference("pref_fixed_beacon_low_battery_threshold")
			.startWith(Unit)
			.map {
				settings.fixedBeaconLowBatteryThreshold
			}
	}
}
