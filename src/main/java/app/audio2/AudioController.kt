package app.audio2

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.media.AudioManager
import android.media.MediaRecorder
import android.media.SoundPool
import android.os.SystemClock
import android.preference.PreferenceManager
import app.connect.EventDispatcher
import app.connect.MessageType
import app.connect.ServiceFacade
import app.connect.TransportHandler
import app.crash.BackgroundTask
import app.menu.ColorParser
import app.playback.AudioInput
import app.playback.FileAudioInput
import app.playback.PlayHistoryListener
import app.playback.PlaybackSource
import app.playback.RecordRunnable
import app.rx.SchedulerProvider
import app.rx.disposables.CompositeDisposable
import app.speech.TtsManager
import app.users2.UserManagerImpl
import beacon.presenter.AccountSettings
import com.google.protobuf.MessageLite
import download.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.jvm.internal.Ref
import logging.Logger2
import signal.CellSignalMonitor
import java.util.concurrent.TimeUnit

/**
 * The audio engine behind SoundController: the sound pool with its per-sound state, the recording
 * thread feeding the encoder, and the AudioManager routing (mode, speaker, Bluetooth SCO, volume).
 */
class AudioController(
    @JvmField val context: Context,
    @JvmField val settings: AccountSettings,
    @JvmField val userManager: UserManagerImpl,
    private val soundEventCallback: SoundEventCallback,
    @JvmField val telephonyWrapper: CellSignalMonitor,
    @JvmField val ttsManager: TtsManager,
    @JvmField val schedulerProvider: SchedulerProvider,
    @JvmField val serviceManagers: ServiceFacade
) {
    /** Opus encoder settings, reloaded from the current user before each recording starts. */
    class EncoderConfig {
        @JvmField var vbr: Boolean = false
        @JvmField var fec: Boolean = false
        @JvmField var bitrate: Int = 10000
        @JvmField var packetLossPercent: Int = 0
        @JvmField var complexity: Int = 0
    }

    /** Acoustic echo cancellation follows the account's audio effect setting. */
    inner class AecController {
        val enabled: Boolean get() = settings.isUseAudioEffectAec()
    }

    /**
     * Passes playback events of one message on to its listener; a stop also refreshes the audio
     * routing, since the receive path has ended.
     */
    inner class AudioObjectCallback(@JvmField val audioObjectListener: PlayHistoryListener?) : PlayHistoryListener {
        override fun onPlayed(session: PlaybackSource) {
            setReceiving(true)
            audioObjectListener?.onPlayed(session)
        }

        override fun onStopped(session: PlaybackSource) {
            setReceiving(false)
            ColorParser.runOnMainThread { BackgroundTask(this, session, 3).run() }
        }
    }

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmField val audioLock = Any()
    @JvmField val encoderConfig = EncoderConfig()
    @JvmField val aecController = AecController()
    @JvmField var transport: TransportHandler? = null
    @JvmField var recordingThread: Thread? = null
    @JvmField var recorder: RecordRunnable? = null
    @JvmField var prefs: SharedPreferences? = null
    @JvmField val feeder = AudioInput(context, settings)
    @JvmField val pttAutoTest = FileAudioInput(serviceManagers)
    @JvmField var soundPool: SoundPool? = null
    @JvmField val soundsById: MutableMap<Int, SoundInfo> = java.util.concurrent.ConcurrentHashMap()

    /** (sound id, raw resource id) pairs loaded into the pool by SetupRunnable. */
    @JvmField var soundResIds: Array<Pair<Int, Int>> = emptyArray()
    @JvmField val streamNames: Map<Int, String> = mapOf(
        AudioManager.STREAM_VOICE_CALL to "STREAM_VOICE_CALL",
        AudioManager.STREAM_SYSTEM to "STREAM_SYSTEM",
        AudioManager.STREAM_RING to "STREAM_RING",
        AudioManager.STREAM_MUSIC to "STREAM_MUSIC",
        AudioManager.STREAM_ALARM to "STREAM_ALARM",
        AudioManager.STREAM_NOTIFICATION to "STREAM_NOTIFICATION"
    )
    private var poolStream = -1

    @JvmField var flags = 0
    @JvmField var audioMode = 0
    @JvmField var btScoMode = 0
    @JvmField var streamOffset = 0
    @JvmField var lastMessageId = 0
    @JvmField var lastCallTime = 0L
    @JvmField var volumeRampStart = 0L
    @JvmField var volumeRampEnd = 0L
    @JvmField var speakerRequested = false
    @JvmField var pttStartTone = false
    @JvmField var pttReleaseTone = false
    @JvmField var fdxCallStarted = false
    @JvmField var micAllowed = true
    @JvmField var videoPreviewOn = false
    @JvmField var duplexCall = false
    private var state = 0
    private var silent = false
    private var locked = false
    private var receiving = false
    private var bluetooth = false
    private var proximityNear = false
    private var delayed = false
    private var ringing = false

    @JvmField var connectionSub: Disposable? = null
    @JvmField val volumeDisposables = CompositeDisposable()
    private val disposables = CompositeDisposable()

    @JvmField val recordingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** Raw microphone frames (samples, length) as the recorder hands them over. */
    @JvmField val inputPublisher: Subject<kotlin.Pair<ShortArray, Int>> = PublishSubject.create()

    init {
        disposables.add(
            recordingSubject.observeOn(schedulerProvider.ioScheduler())
                .subscribe(RecordingConsumer(this, 0), ExceptionLogger.LOGGER_CRASH)
        )
        disposables.add(
            telephonyWrapper.callStateSubject.map { telephonyWrapper.isGsmCallActive() }
                .distinctUntilChanged()
                .subscribe(CallStateConsumer(this, 0), ExceptionLogger.LOGGER_CRASH)
        )
    }

    fun getAppContext(): Context = context.applicationContext ?: context

    /** Reads the preferences and (re)builds the sound pool on the current stream. */
    fun initialize(ctx: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        schedulerProvider.ioScheduler().scheduleDirect(SetupRunnable(this, getSoundStream()))
    }

    fun runSynchronized(task: Function0<Unit>) {
        synchronized(audioLock) { task() }
    }

    fun getSoundStream(): Int =
        if (fdxCallStarted || duplexCall || settings.isUseAudioSoundNVoiceSameOutput()) AudioManager.STREAM_VOICE_CALL
        else AudioManager.STREAM_MUSIC

    /** The recorder's audio source: the communication source when echo cancellation is on. */
    fun getAudioStreamType(): Int =
        if (aecController.enabled) MediaRecorder.AudioSource.VOICE_COMMUNICATION else MediaRecorder.AudioSource.MIC

    fun isRecordingNow(): Boolean = recordingThread?.isAlive == true

    fun isActive(): Boolean = state != 0

    fun isConnected(): Boolean = transport != null

    fun isWaiting(): Boolean = delayed

    fun isOn(tag: Int): Boolean = flags and tag != 0

    fun getClients(): Set<MessageType> = emptySet()

    fun sendMessage(type: MessageType, message: MessageLite) {
        Logger2.debug(TAG, "message $type ignored")
    }

    fun setState(state: Int) {
        this.state = state
        stateSubject.onNext(state)
        updateAudioState()
    }

    fun observeState(): Observable<*> = stateSubject

    fun startRecording() {
        recordingSubject.onNext(true)
    }

    fun stopSession() {
        recordingSubject.onNext(false)
    }

    fun setTone(tone: Boolean) {
        pttStartTone = tone
        if (!tone) {
            pttReleaseTone = false
        }
    }

    fun setSilent(silent: Boolean) {
        this.silent = silent
        if (silent) {
            stopAll()
        }
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        // the audio output locks while it plays incoming voice: its listeners hear it start and stop
        updateAudioState()
    }

    fun setFdxCallStarted(enabled: Boolean) {
        fdxCallStarted = enabled
        updateAudioState()
    }

    fun setProximity(value: Boolean) {
        proximityNear = value
        updateAudioState()
    }

    fun setReceiving(listening: Boolean) {
        receiving = listening
        updateAudioState()
    }

    /** Records whether a call is ringing; once it stops, every playing sound is stopped. */
    fun setRinging(ringing: Boolean) {
        this.ringing = ringing
        if (!ringing) {
            stopAll()
        }
    }

    fun setDelayed(delayed: Boolean, fromBluetooth: Int) {
        this.delayed = delayed
        btScoMode = fromBluetooth
    }

    fun setMode(captureEnabled: Boolean, mode: Int) {
        micAllowed = captureEnabled
        audioMode = mode
        updateAudioState()
    }

    val isWiredHeadsetOn: Boolean
        get() = audioManager.isWiredHeadsetOn

    val isBluetoothScoOn: Boolean
        get() = audioManager.isBluetoothScoOn

    fun setSpeakerphone(enabled: Boolean) {
        audioManager.isSpeakerphoneOn = enabled
    }

    fun setSpeakerOn(forceMute: Boolean) {
        speakerRequested = forceMute
        updateAudioState()
    }

    fun setBluetooth(includeSelf: Boolean) {
        bluetooth = includeSelf
        if (includeSelf) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        updateAudioState()
    }

    /** Speaker on request sets the speaker flag; updateTransport also refreshes the routing. */
    fun updateStates(speakerRequested: Boolean, updateTransport: Boolean) {
        this.speakerRequested = speakerRequested
        if (updateTransport) {
            updateAudioState()
        }
    }

    /**
     * Applies the routing for the current state: communication mode while a duplex call, a
     * recording or a reception is on, speaker unless the ear is near the proximity sensor or
     * Bluetooth carries the audio, and tells the listeners.
     */
    fun updateAudioState() {
        val inCall = fdxCallStarted || duplexCall || isRecordingNow() || receiving
        val mode = if (inCall && !telephonyWrapper.isGsmCallActive()) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
        if (audioManager.mode != mode) {
            audioManager.mode = mode
        }
        val speaker = speakerRequested && !proximityNear && !bluetooth
        if (audioManager.isSpeakerphoneOn != speaker) {
            audioManager.isSpeakerphoneOn = speaker
        }
        soundEventCallback.onSoundConfigured(getSoundStream(), speaker, btScoMode, locked)
    }

    fun setStreamVolumeSafe(streamType: Int, volume: Int, flags: Int) {
        try {
            audioManager.setStreamVolume(streamType, volume, flags)
        } catch (e: SecurityException) {
            Logger2.debug(TAG, "setStreamVolume $streamType failed: ${e.message}")
        }
    }

    /** Raises the sound stream's volume to its maximum over three seconds, or stops the ramp. */
    fun setVolumeBoost(enabled: Boolean) {
        volumeDisposables.clear()
        if (enabled) {
            volumeRampStart = SystemClock.elapsedRealtime()
            volumeRampEnd = volumeRampStart + 3000L
            volumeDisposables.add(
                Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
                    .take(16)
                    .subscribe(VolumeRampConsumer(this, audioManager, getSoundStream()), ExceptionLogger.LOGGER_WARN)
            )
        }
    }

    /** Repeats the connection alarm (sound 17) every 10 seconds until turned off. */
    fun playConnectionAlarm(on: Boolean) {
        connectionSub?.dispose()
        connectionSub = null
        if (on) {
            val sound = Ref.BooleanRef().apply { element = true }
            val voice = Ref.BooleanRef().apply { element = true }
            connectionSub = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .subscribe(SoundStopConsumer(sound, this, true, voice), ExceptionLogger.LOGGER_WARN)
        }
    }

    fun onConnectionLost() {
        playConnectionAlarm(true)
    }

    fun onWarning() {
        EventDispatcher(this, 10).accept(Unit)
    }

    /** Plays one sound from the pool; a sound still loading is played once its load completes. */
    fun play(soundId: Int, loop: Boolean, force: Boolean) {
        if (silent && !force) return
        synchronized(audioLock) {
            val info = soundsById[soundId] ?: return
            val pool = soundPool ?: return
            lastMessageId = soundId
            lastCallTime = System.currentTimeMillis()
            info.muted = loop
            info.paused = force
            info.pending = false
            if (!info.loaded) {
                info.streamId = 0
                return
            }
            if (info.streamId > 0) {
                pool.stop(info.streamId)
            }
            val volume = settings.eventSoundsPercent / 100f
            info.streamId = pool.play(info.soundId, volume, volume, 1, if (loop) -1 else 0, 1f)
        }
    }

    fun playSound(soundId: Int, loop: Boolean, force: Boolean) {
        play(soundId, loop, force)
    }

    /** Stops the stream of one sound; its entry stays loaded. */
    fun postSecondaryEvent(code: Int) {
        synchronized(audioLock) {
            val info = soundsById[code] ?: return
            if (info.streamId > 0) {
                soundPool?.stop(info.streamId)
            }
            info.streamId = -1
        }
    }

    /** Plays again the sounds that were paused for a GSM call. */
    fun resumeSounds() {
        for ((id, info) in soundsById) {
            if (info.pending) {
                info.pending = false
                playSound(id, info.muted, info.paused)
            }
        }
    }

    fun stopAll() {
        for (id in soundsById.keys) {
            postSecondaryEvent(id)
        }
    }

    fun resetAll() {
        stopAll()
        setTone(false)
        stopSession()
        speakerRequested = false
        fdxCallStarted = false
        updateAudioState()
    }

    fun handleMessage(source: PlaybackSource, listener: PlayHistoryListener) {
        transport?.startAudioPlayback(source, AudioObjectCallback(listener))
    }

    fun finish() {
        stopSession()
        transport?.stopAudioPlayback()
        stopAll()
    }

    fun unbind() {
        finish()
        transport = null
    }

    fun release() {
        synchronized(audioLock) {
            soundPool?.release()
            soundPool = null
            poolStream = -1
            soundsById.clear()
        }
    }

    fun close() {
        finish()
        playConnectionAlarm(false)
        volumeDisposables.clear()
        disposables.clear()
        release()
    }

    fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            setProximity(event.values[0] < event.sensor.maximumRange)
        }
    }

    fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        this.prefs = prefs
        updateAudioState()
    }

    companion object {
        const val TAG = "AudioController"

        /** Rebuilds the sound pool on the given stream, unless it already plays there. */
        @JvmStatic
        fun initSoundPool(owner: AudioController, stream: Int) {
            if (owner.soundPool != null && owner.poolStream == stream) {
                EventBus.post(SoundPoolSkipLog)
                return
            }
            owner.soundPool?.let {
                EventBus.post(SoundPoolReleaseLog)
                it.release()
            }
            if (stream == AudioManager.STREAM_VOICE_CALL) {
                EventBus.post(VoiceCallStreamLog)
            } else {
                EventBus.post(SoundStreamChangeLog(owner, stream))
            }
            owner.soundsById.clear()
            @Suppress("DEPRECATION")
            val pool = SoundPool(8, stream, 0)
            pool.setOnLoadCompleteListener(SoundLoadListener(owner))
            owner.soundPool = pool
            owner.poolStream = stream
        }
    }
}
