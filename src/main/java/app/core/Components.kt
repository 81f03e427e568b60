package app.core

import app.hardware2.LedBlinker
import app.hardware2.LedController
import app.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * What the PTT state LED (app.hardware2.StateController) works with: the LED, the schedulers its
 * blink timer runs on, the subscriptions of that timer, and the blinker each tick goes to.
 */
class Components(val ledController: LedController, val schedulers: SchedulerProvider) {
    val disposables = CompositeDisposable()
    val localAreaNetworkRxBus = LedBlinker(ledController)
}
