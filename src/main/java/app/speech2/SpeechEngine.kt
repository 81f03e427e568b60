/*
 * Speaks text through the SpeechController fetched from AppComponentHolder at construction, and
 * posts a label to EventBus before each call. initialize posts RestartSupplier, then restarts the
 * controller with the given Context. speak routes speakUpdate through speakWhenReady, so readiness
 * and the event-sounds setting decide whether and when it runs.
 */
package app.speech2

import android.content.Context

import beacon.presenter.AccountSettings
import app.connect.AppComponentHolder
import download.EventBus
import app.rx.SchedulerProvider
import app.speech.SpeechController

import unnamed.ActionDispatcher

import java.util.concurrent.TimeUnit

class SpeechEngine(val settings: AccountSettings, val schedulerProvider: SchedulerProvider) : Speaker {

    /**
     * Holds only the latest delayed speak; each new delayed call replaces it.
     */
    var disposable: io.reactivex.disposables.Disposable? = null
    val speechController: SpeechController =
        AppComponentHolder.getComponent(SpeechController::class.java)

    override fun initialize(context: Context) {
        EventBus.post(RestartSupplier)
        speechController.restart(context!!, true)
    }

    /**
     * Does nothing unless the controller is ready. With event sounds enabled, the speaker runs on the
     * main scheduler after 1000 ms; otherwise it runs immediately.
     */
    fun speakWhenReady(message: String, speaker: (String) -> Unit) {
        if (speechController.isReady()) {
            if (settings.isEventSoundsEnabled) {
                // TaskDispatcher with index 0 invokes speaker(message) when the delay ends;
                // ActionDispatcher.INSTANCE_19 receives errors.
                disposable = io.reactivex.Observable.just(true)
                    .delay(1000L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(
                    TaskDispatcher(speaker, message, 0),
                    ActionDispatcher.INSTANCE_19
                )
            } else {
                speaker(message)
            }
        }
    }

    override fun speak(message: String) {
        EventBus.post { "speakVersion active=${speechController.isReady()}" }
        speakWhenReady(message) { speechController.speakUpdate(message) }
    }
}
