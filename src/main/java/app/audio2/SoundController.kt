/*
 * Implements SoundControl, ClientRegistry and the preference and sensor listeners by forwarding
 * each call to the owning AudioController. Most calls go straight through on the caller's thread.
 * postPttEvent and playSound push a StateEvent onto commands, and postSecondaryEvent pushes one
 * onto intents; both subjects are drained on the IO scheduler set up in init. Several getters read
 * owner fields named differently from the method, such as isLocked returning speakerRequested, so
 * check that mapping before changing either side.
 */
package app.audio2

import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.emergency.call.CallbackDispatcher
import app.connect.ClientRegistry
import app.connect.MessageType
import app.connect.TransportHandler
import app.dispatch4.ConfiguredFlowFunction
import app.dispatch7.EventDispatcher
import app.dispatch7.ServiceEventHandler
import download.EventBus
import logging.Logger2
import app.playback.PlayHistoryListener
import app.playback.PlaybackSource
import io.reactivex.Observable
import app.rx.SchedulerProvider
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.rx.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import com.google.protobuf.MessageLite

class SoundController(
    val owner: AudioController,
    schedulerProvider: SchedulerProvider
) : SoundControl, ClientRegistry, SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {

    /**
     * Carries both PTT states and sound requests, so ServiceEventHandler receives them in one
     * stream, in the order they were emitted.
     */
    private val commands: Subject<StateEvent> = PublishSubject.create()
    private val intents: Subject<StateEvent> = PublishSubject.create()

    init {
        EventBus.logInfo { "init" }
        val subscriptions = CompositeDisposable()

        // A PublishSubject keeps nothing for later subscribers, so both subscriptions are made
        // here, before any method can post. If ServiceEventHandler throws, RxJava hands the error
        // to the error handler and ends this subscription, and later commands are no longer
        // handled.
        subscriptions.add(
            commands
                .observeOn(schedulerProvider.ioScheduler())
                .subscribe(ServiceEventHandler(this, 10), ConfiguredFlowFunction.ERROR_HANDLER_FIVE)
        )

        subscriptions.add(
            intents
                .observeOn(schedulerProvider.ioScheduler())
                .subscribe({ owner.postSecondaryEvent(it.value) }, CallbackDispatcher.ON_ERROR_SILENT)
        )
    }

    /**
     * The new transport, which may be null, is stored first, so any of the following calls that
     * read owner.transport already see it.
     */
    fun cleanUp(transport: TransportHandler?) {
        val tag = app.audio2.AudioController.Companion.TAG
        Logger2.debug(tag, "=>clean")
        owner.transport = transport
        owner.setState(0)
        owner.setTone(false)
        owner.volumeDisposables.clear()
        owner.playConnectionAlarm(false)
        Logger2.debug(tag, "<=clean")
    }

    override fun isLocked(): Boolean = owner.speakerRequested

    override fun setSpeakerphone(enabled: Boolean) {
        owner.setSpeakerphone(enabled)
    }

    override fun stopSession() { owner.stopSession() }

    override fun sendMessage(type: MessageType, message: MessageLite) {
        owner.sendMessage(type, message)
    }

    override fun setState(state: Int) { owner.setState(state) }

    override fun isRecording(): Boolean = owner.pttStartTone

    override fun resetAll() { owner.resetAll() }

    override fun getPriority(): Int = owner.audioMode

    override fun observeRecording(): Observable<Boolean> {
        // distinctUntilChanged drops repeats, so true, true, false from recordingSubject reaches
        // subscribers as true, false.
        return owner.recordingSubject
            .distinctUntilChanged()
    }

    override fun release() { owner.release() }

    override fun isActive(): Boolean = owner.isActive()

    /**
     * setActive(true) is the same call as startRecording(), and setActive(false) the same as
     * stopSession().
     */
    override fun setActive(active: Boolean) {
        if (active) owner.startRecording() else owner.stopSession()
    }

    override fun observeState(): Observable<*> = owner.observeState()

    /**
     * The flag is written before updateAudioState so the update sees it; isLocked() then returns
     * the same value, for example true after setTalking(true).
     */
    override fun setTalking(talking: Boolean) {
        owner.speakerRequested = talking
        owner.updateAudioState()
    }

    override fun setSilent(silent: Boolean) { owner.setSilent(silent) }

    override fun isMuted(): Boolean = owner.fdxCallStarted

    override fun postPttEvent(state: Int) {
        commands.onNext(StateEvent(state))
    }

    override fun setVolumeBoost(enabled: Boolean) { owner.setVolumeBoost(enabled) }

    /**
     * Passes false, false, unlike the true, true defaults that updateStates() with no arguments
     * uses.
     */
    override fun resetPtt() { owner.updateStates(false, false) }

    override fun onWarning() { owner.onWarning() }

    override fun isReady(): Boolean = owner.aecController.enabled

    override fun setFdxCallStarted(enabled: Boolean) { owner.setFdxCallStarted(enabled) }

    override fun startRecording() { owner.startRecording() }

    override fun isFlagged(): Boolean = owner.pttReleaseTone

    override fun isCancelled(): Boolean = owner.videoPreviewOn

    override fun setProximity(value: Boolean) { owner.setProximity(value) }

    override fun updateStates(speakerRequested: Boolean, updateTransport: Boolean) {
        owner.updateStates(speakerRequested, updateTransport)
    }

    override fun close() { owner.close() }

    override fun setSpeakerOn(forceMute: Boolean) { owner.setSpeakerOn(forceMute) }

    override fun handleMessage(source: PlaybackSource, listener: PlayHistoryListener) {
        owner.handleMessage(source, listener)
    }

    override fun isConnected(): Boolean = owner.isConnected()

    /**
     * Unlike a direct call, the owner's postSecondaryEvent runs later on the IO scheduler, with
     * errors going to CallbackDispatcher.ON_ERROR_SILENT.
     */
    override fun postSecondaryEvent(code: Int) {
        intents.onNext(StateEvent(code))
    }

    override fun finish() { owner.finish() }

    override fun isWaiting(): Boolean = owner.isWaiting()

    /**
     * Queued like postPttEvent, with shouldCancel and isEmergency carried as isForced and
     * isSilent.
     */
    override fun playSound(soundId: Int, shouldCancel: Boolean, isEmergency: Boolean) {
        commands.onNext(StateEvent(soundId, shouldCancel, isEmergency))
    }

    override fun getSource(): Int = owner.flags

    override fun currentStreamType(): Int = owner.getSoundStream()

    override fun setLocked(locked: Boolean) { owner.setLocked(locked) }

    override fun setTone(tone: Boolean) { owner.setTone(tone) }

    override fun stopAll() {
        owner.stopAll()
    }

    override fun setMode(captureEnabled: Boolean, mode: Int) { owner.setMode(captureEnabled, mode) }

    override fun isDisabled(): Boolean = owner.duplexCall

    /**
     * Only writes owner.btScoMode and triggers no update; getPriority reads audioMode, so it does
     * not return this value.
     */
    override fun setPriorityLevel(value: Int) { owner.btScoMode = value }

    override fun setBluetooth(includeSelf: Boolean) {
        owner.setBluetooth(includeSelf)
    }

    override val isWiredHeadsetOn: Boolean
        get() = owner.isWiredHeadsetOn

    override val isBluetoothScoOn: Boolean
        get() = owner.isBluetoothScoOn

    /**
     * Re-runs updateAudioState without touching speakerRequested, unlike setTalking.
     */
    override fun applyDefaults() {
        owner.updateAudioState()
    }

    override fun setReceiving(listening: Boolean) { owner.setReceiving(listening) }

    override fun setRinging(ringing: Boolean) { owner.setRinging(ringing) }

    override fun setDelayed(delayed: Boolean, fromBluetooth: Int) { owner.setDelayed(delayed, fromBluetooth) }

    override fun isOn(tag: Int): Boolean = owner.isOn(tag)

    override fun unbind() { owner.unbind() }

    override val clients: Set<MessageType> get() = owner.getClients()

    /**
     * Accuracy changes are ignored; only sensor readings are forwarded.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        owner.onSensorChanged(event)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        owner.onSharedPreferenceChanged(prefs, key)
    }

    /**
     * The false defaults apply to PTT and secondary events; only playSound sets isForced and
     * isSilent.
     */
    inner class StateEvent(
        val value: Int,
        val isForced: Boolean = false,
        val isSilent: Boolean = false
    )
}
