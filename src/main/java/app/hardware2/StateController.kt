package app.hardware2

import app.core.Components
import io.reactivex.rxkotlin.addTo
import logging.logDebugLazy
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StateController(private val components: Components) {

    var state: PttState = PttState.DefaultState
        set(value) {
            field = value
            when (value) {
                PttState.DefaultState -> {
                    components.disposables.clear()
                    components.ledController.stopBlink()
                }

                else -> {
                    logDebugLazy { "updateColor ${value.color}" }

                    // Each non-default state replaces the earlier subscription with a new one.
                    // Only setting DefaultState clears them all and stops the blink.
                    components.disposables.clear()
                    components.disposables.add(
                        Observable.interval(1, TimeUnit.SECONDS, components.schedulers.ioScheduler())
                            .subscribe(components.localAreaNetworkRxBus::dispatch)
                    )
                }
            }
        }
}
