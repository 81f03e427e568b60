/*
 * Holds an LED display and a set of disposables, and releases both when exit is called.
 */
package app.led

import app.fenbetec.ChannelApi
import app.rx.disposables.CompositeDisposable
import led.LedDisplay
import logging.logDebug
import app.rx.SchedulerProvider

class LedDisplayController(
    val featuresFacade: ChannelApi,
    val schedulerProvider: SchedulerProvider
) {

    val disposables = CompositeDisposable()

    lateinit var controller: LedDisplay

    /**
     * Clears the disposables before exiting the display. The controller must be assigned first,
     * because a lateinit property that was never set throws when it is read.
     */
    fun exit() {
        logDebug({ "clear" })
        disposables.clear()
        controller.exit()
    }
}
