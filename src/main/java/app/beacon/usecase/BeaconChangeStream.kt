/*
 * Emits GPS positions pushed into a replaying subject, each after a 250 ms delay, and lets through
 * only the first position per subscription.
 */
package app.beacon.usecase

import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import beacon.model.FixedBeacon
import java.util.concurrent.TimeUnit

class BeaconChangeStream(
	schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, FixedBeacon.GpsPosition>(schedulerProvider) {

	/**
	 * Shared by every subscriber: reset on subscribe and set after the first delivery, so later
	 * positions are dropped until the next subscription.
	 */
	var lastEventConsumed: Boolean = false

	val eventSubject: io.reactivex.subjects.BehaviorSubject<FixedBeacon.GpsPosition> = io.reactivex.subjects.BehaviorSubject.create()

	override fun buildUseCaseSingle(params: SingleUseCase.NoParams): io.reactivex.Observable<FixedBeacon.GpsPosition> {
		return eventSubject
			.delay(250, TimeUnit.MILLISECONDS) // deliver events with a short delay
			.doOnSubscribe { lastEventConsumed = false }
			// an event is delivered only once
			.filter { !lastEventConsumed }
			.doOnNext { lastEventConsumed = true }
	}
}
