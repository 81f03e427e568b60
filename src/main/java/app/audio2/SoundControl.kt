package app.audio2

import app.base.BaseController
import app.playback.PlayHistoryListener
import app.playback.PlaybackSource
import io.reactivex.Observable

interface SoundControl : BaseController {
    fun setSpeakerphone(enabled: Boolean)
    fun isLocked(): Boolean
    fun stopSession()
    fun isRecording(): Boolean
    fun setState(state: Int)
    fun resetAll()
    fun getPriority(): Int
    fun observeRecording(): Observable<Boolean>
    fun release()
    fun isActive(): Boolean
    /** The PTT record wait has ended: true starts recording, false ends the recording session. */
    fun setActive(active: Boolean)
    fun observeState(): Observable<*>
    fun setTalking(talking: Boolean)
    fun setSilent(silent: Boolean)
    fun isMuted(): Boolean
    fun postPttEvent(state: Int)
    fun setVolumeBoost(enabled: Boolean)
    fun resetPtt()
    fun onWarning()
    fun isReady(): Boolean
    fun setFdxCallStarted(started: Boolean)
    fun startRecording()
    fun isFlagged(): Boolean
    fun isCancelled(): Boolean
    fun setProximity(enabled: Boolean)
    /**
     * Both default to true. SoundController.resetPtt passes false for both.
     */
    fun updateStates(forced: Boolean = true, silent: Boolean = true)
    fun close()
    fun setSpeakerOn(enabled: Boolean)
    fun handleMessage(source: PlaybackSource, listener: PlayHistoryListener)
    fun isConnected(): Boolean
    fun postSecondaryEvent(code: Int)
    fun finish()
    fun isWaiting(): Boolean
    /**
     * SoundController queues this call on a subject, so it returns before the sound is handled.
     */
    fun playSound(soundId: Int, loop: Boolean, force: Boolean)
    fun getSource(): Int
    /** The stream the app's sounds play on, for the activity's volume keys. */
    fun currentStreamType(): Int
    fun setLocked(locked: Boolean)
    fun setTone(tone: Boolean)
    fun stopAll()
    fun setMode(enabled: Boolean, mode: Int)
    fun isDisabled(): Boolean
    fun setPriorityLevel(priority: Int)
    fun setBluetooth(enabled: Boolean)
    fun setReceiving(receiving: Boolean)
    /** A call is ringing or has stopped ringing; when it stops, the ringing sounds stop. */
    fun setRinging(ringing: Boolean)
    fun setDelayed(delayed: Boolean, duration: Int)
    fun isOn(mode: Int): Boolean
    fun unbind()

    /** A wired headset is plugged in. */
    val isWiredHeadsetOn: Boolean

    /** Audio goes over a Bluetooth SCO link. */
    val isBluetoothScoOn: Boolean

    /** Applies the audio routing for the current state again. */
    fun applyDefaults()

    object SoundControlConstants {
        // Shared zero-length array, reusable wherever an empty sample buffer is needed instead of
        // allocating one.
        val EMPTY_SHORTS = ShortArray(0)
    }
}
