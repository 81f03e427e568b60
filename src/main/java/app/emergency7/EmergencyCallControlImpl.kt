/*
 * Runs the emergency counter sound and the transmit audio as ordered calls on SoundControl and
 * PlaybackController, and schedules delayed steps with RxJava timers. Both timers go into one
 * CompositeDisposable. So restartEmergency, or disposing the handle from alarmSubscription,
 * cancels every pending delayed start and stop at once.
 */
package app.emergency7

import app.audio2.SoundControl
import app.controller.PlaybackController
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import logging.log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class EmergencyCallControlImpl(
    private val audioManager: SoundControl,
    private val pttManager: PlaybackController
) : EmergencyCallControl {

    private val disposables = CompositeDisposable()

    override fun disposables() = disposables

    override fun startTransmit() {
        log(
            LogStartCounterSound
        )
        audioManager.finish()
        audioManager.setSpeakerOn(true)
    }

    override fun stopTransmit() {
        log(LogStopCounterSound)
        audioManager.setSpeakerOn(false)
        audioManager.resetAll()
    }

    override fun endTransmit() {
        log(LogStopTransmitAudio)
        audioManager.setVolumeBoost( false)
        audioManager.resetAll()
        pttManager.setMuted( false)
        pttManager.applyState(false, -1)
    }

    override fun startPttCounter(sendEvent: Boolean) {
        log(LogPlaySoundAndStartTransmit)
        pttManager.applyState(false, -1)
        pttManager.setMuted( true)
        // With sendEvent true, only the playback state and mute change; no audio routing or timer
        // is set up.
        if (!sendEvent) {
            audioManager.setBluetooth( true)
            audioManager.setVolumeBoost( true)
            audioManager.unbind()
            // Calls startTransmit once, 60000 ms (one minute) later, unless the composite is
            // cleared first.
            disposables.add(
                Observable.timer(
                    60000L,
                    TimeUnit.MILLISECONDS
                ).subscribe { startTransmit() }
            )
        }

    }

    override fun stopPttCounter() {
        log(LogPlaySoundAndStopTransmit)
        // Unlike endTransmit, this also turns Bluetooth off, which undoes what startPttCounter set
        // when sendEvent was false.
        audioManager.setBluetooth( false)
        audioManager.setVolumeBoost( false)
        audioManager.resetAll()
        pttManager.setMuted( false)
        pttManager.applyState(false, -1)
    }

    override fun setMuted(value: Boolean) {
        audioManager.setBluetooth( value)
    }

    /**
     * Clearing rather than disposing keeps the composite usable for later timers; each call
     * returns a new handle.
     */
    override fun alarmSubscription(): Disposable = Disposables.fromAction { disposables.clear() }

    override fun resumeAudio() {
        audioManager.applyDefaults()
    }

    /**
     * The counter sound runs for the countdown and stops when it is over; a restarted emergency
     * had its countdown already, so nothing is started then. isCrash does not change the sound.
     */
    override fun setupEmergency(vibrationTimeMs: Long, isCrash: Boolean, isRestart: Boolean) {
        if (isRestart) {
            return
        }
        startTransmit()
        // A countdown of 5000 ms stops the sound 5000 ms after startTransmit runs.
        disposables.add(
            Observable.timer(vibrationTimeMs, TimeUnit.MILLISECONDS).subscribe { stopTransmit() }
        )
    }

    override fun restartEmergency() {
        disposables.clear()
        resumeAudio()
    }
}
