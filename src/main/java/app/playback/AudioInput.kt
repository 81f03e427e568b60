/*
 * Captures mono 16-bit audio through an AudioRecord, and uses the record and stream request flags
 * to decide whether the recorder is built, kept draining or left alone. start and stop set
 * recordRequested and call checkState. checkState builds the recorder through init only while
 * needsInit is set, and configure and release are what raise that flag. init attaches echo
 * cancellation, noise suppression and gain control when no wired headset is in use, and prefers a
 * Bluetooth SCO input when SCO is on. A ReadThread drains and discards samples while streaming or
 * idle, and reset tears everything down.
 */
package app.playback

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.text.TextUtils
import app.dispatch7.ActionHandler
import logging.Logger2
import app.profiles.ProfileProxyListener
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import beacon.presenter.AccountSettings
import java.util.concurrent.TimeUnit

class AudioInput(private val context: Context, private val settings: AccountSettings) : AudioInputSource {
    private var audioManager: AudioManager? = null
    private var audioRecord: AudioRecord? = null
    /**
     * Sample buffer drained by ReadThread, sized in init to bufferSize samples.
     */
    private var buffer: ShortArray? = null
    /**
     * Sample count of buffer, computed in init as sampleRate times 0.06: at 48000 Hz that is 2880.
     */
    private var bufferSize = 0
    private var bufferSizeBytes = BUFFER_SIZE_BYTES
    private var gainControl: AutomaticGainControl? = null
    /**
     * True until init has called startRecording; configure sets it on a parameter change and
     * release sets it again, so the next init rebuilds the recorder.
     */
    private var needsInit = true
    private var encoding = ENCODING
    private var noiseSuppressor: NoiseSuppressor? = null
    private var channelMask = CHANNEL_MASK
    /**
     * While true, checkState returns immediately and reset keeps both request flags, though reset
     * still releases the recorder.
     */
    private var keepOpen = false
    private var recordRequested = false
    private var sampleRate = 48000
    private var echoCanceler: AcousticEchoCanceler? = null
    private var streamRequested = false
    private var audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION
    /**
     * The idle-mode 5-second timer; it is disposed whenever a record or stream request is handled
     * and on reset.
     */
    private var timerSubscription: Disposable? = null
    private var wiredHeadsetOn = false

    private val readThread = ReadThread()

    override fun start() {
        recordRequested = true
        checkState(context)
    }

    override fun stop() {
        recordRequested = false
        checkState(context)
    }

    override fun isKeepOpen(): Boolean = keepOpen

    /**
     * Only records the new values: a changed source or sample rate sets needsInit, and the
     * recorder is rebuilt on the next init. Mask, encoding and buffer size are always put back to
     * the constants. For example, going from 48000 to 16000 Hz forces a rebuild.
     */
    override fun configure(audioSource: Int, sampleRate: Int, wiredHeadset: Boolean) {
        needsInit = needsInit || this.audioSource != audioSource || this.sampleRate != sampleRate || channelMask != CHANNEL_MASK || encoding != ENCODING || bufferSizeBytes != BUFFER_SIZE_BYTES
        this.audioSource = audioSource
        this.sampleRate = sampleRate
        this.channelMask = CHANNEL_MASK
        this.encoding = ENCODING
        this.bufferSizeBytes = BUFFER_SIZE_BYTES
        wiredHeadsetOn = wiredHeadset
    }

    fun init(context: Context) {
        if (!needsInit) return

        // Releases the old recorder and its effects before a new session is built.
        if (audioRecord != null) release()

        bufferSize = (sampleRate * BUFFER_DURATION_SEC).toInt()
        buffer = ShortArray(bufferSize)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        try {
            Logger2.info(LOG_TAG, "=>arInit")
            // From API M on, the builder path is used, and from R on the recording is also marked
            // privacy-sensitive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = AudioRecord.Builder()
                builder.setAudioSource(audioSource)
                val audioFormat = AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .setEncoding(encoding)
                    .build()
                builder.setAudioFormat(audioFormat)
                builder.setBufferSizeInBytes(bufferSizeBytes)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    builder.setPrivacySensitive(true)
                }
                audioRecord = builder.build()
            } else {
                audioRecord = AudioRecord(audioSource, sampleRate, channelMask, encoding, bufferSizeBytes)
            }

            // On a failed build this returns without starting. needsInit stays true, so the next
            // checkState retries, and that retry's release discards this recorder.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                Logger2.info(LOG_TAG, "<=arInit error ${audioRecord?.state}")
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Begins with no preferred device; the Bluetooth step below may set one.
                audioRecord?.setPreferredDevice(null)
            }

            // All three effects are bound to this session id.
            val audioSessionId = audioRecord!!.audioSessionId

            if (!wiredHeadsetOn) {
                // The test is strictly greater than M, so API M itself gets no effects even though
                // it uses the builder path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M &&
                    AcousticEchoCanceler.isAvailable() &&
                    settings.isUseAudioEffectAec()
                ) {
                    echoCanceler = AcousticEchoCanceler.create(audioSessionId)
                    echoCanceler?.setEnabled(true)
                    Logger2.info(
                        LOG_TAG,
                        "AudioEffect AcousticEchoCanceler available enabled=${echoCanceler?.enabled} audioSessionId=$audioSessionId"
                    )
                }
                // This warning covers both cases: the effect was not attempted, or create returned
                // null.
                if (echoCanceler == null) {
                    Logger2.warn(
                        LOG_TAG,
                        "AudioEffect AcousticEchoCanceler not on, available=${
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AcousticEchoCanceler.isAvailable()
                        }, enabled=${settings.isUseAudioEffectAec()}"
                    )
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M &&
                    NoiseSuppressor.isAvailable() &&
                    settings.isUseAudioEffectNs()
                ) {
                    noiseSuppressor = NoiseSuppressor.create(audioSessionId)
                    noiseSuppressor?.setEnabled(true)
                    Logger2.info(
                        LOG_TAG,
                        "AudioEffect NoiseSuppressor available enabled=${noiseSuppressor?.enabled} audioSessionId=$audioSessionId"
                    )
                }
                if (noiseSuppressor == null) {
                    Logger2.warn(
                        LOG_TAG,
                        "AudioEffect NoiseSuppressor not on, available=${
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.M && NoiseSuppressor.isAvailable()
                        }, enabled=${settings.isUseAudioEffectNs()}"
                    )
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M &&
                    AutomaticGainControl.isAvailable() &&
                    settings.isUseAudioEffectAgc()
                ) {
                    gainControl = AutomaticGainControl.create(audioSessionId)
                    gainControl?.setEnabled(true)
                    Logger2.info(
                        LOG_TAG,
                        "AudioEffect AutomaticGainControl available enabled=${gainControl?.enabled} audioSessionId=$audioSessionId"
                    )
                }
                if (gainControl == null) {
                    Logger2.warn(
                        LOG_TAG,
                        "AudioEffect AutomaticGainControl not on, available=${
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AutomaticGainControl.isAvailable()
                        }, enabled=${settings.isUseAudioEffectAgc()}"
                    )
                }
            } else {
                Logger2.info(LOG_TAG, "AudioEffect off, isWiredHeadsetOn()")
            }

            val bluetoothDevice = settings.bluetoothDeviceId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A preferred input is sought only when a Bluetooth device id is stored and SCO is
                // on.
                if (!TextUtils.isEmpty(bluetoothDevice) && audioManager?.isBluetoothScoOn == true) {
                    val deviceList = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)
                    var i = 0
                    while (deviceList != null && i < deviceList.size) {
                        Logger2.verbose(LOG_TAG, "deviceList type=${deviceList[i].type}")
                        // Each SCO input found replaces the previous preference, so the last one
                        // in the list wins.
                        if (AudioDeviceInfo.TYPE_BLUETOOTH_SCO == deviceList[i].type) {
                            Logger2.verbose(LOG_TAG, "set setPreferredDevice=${deviceList[i]}")
                            audioRecord?.setPreferredDevice(null)
                            audioRecord?.setPreferredDevice(deviceList[i])
                        }
                        i++
                    }
                }
            }

            // needsInit is cleared only after recording starts. Any exception in this block goes
            // to release, which sets it again.
            audioRecord?.startRecording()
            needsInit = false
            Logger2.info(LOG_TAG, "<=arInit")
        } catch (e: Exception) {
            Logger2.info(LOG_TAG, "<=arInit $e")
            release()
        }
    }

    /**
     * Does nothing without a recorder. Otherwise it releases the effects before the recorder and
     * nulls every handle, so a later init starts from scratch.
     */
    fun release() {
        if (audioRecord == null) return

        Logger2.info(LOG_TAG, "=>arRelease")

        echoCanceler?.release()
        echoCanceler = null

        noiseSuppressor?.release()
        noiseSuppressor = null

        gainControl?.release()
        gainControl = null

        // A failing native release is logged, and the handle is cleared anyway.
        try {
            audioRecord?.release()
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "=arRelease $e")
        }
        audioRecord = null
        needsInit = true

        Logger2.info(LOG_TAG, "<=arRelease")
    }

    /**
     * Synchronized, and it checks requests in priority order: keepOpen, then record, then stream,
     * then idle with an existing recorder. With nothing requested and no recorder, it does
     * nothing.
     */
    @Synchronized
    fun checkState(context: Context) {
        Logger2.info(LOG_TAG, "=checkState $recordRequested $streamRequested $keepOpen")

        if (keepOpen) return

        if (recordRequested) {
            // Recording stops the drain thread, so callers of read are the recorder's only
            // consumer.
            timerSubscription?.dispose()
            readThread.stopThread()
            init(context)
        } else if (streamRequested) {
            // Streaming keeps the drain thread running against the recorder that init built.
            timerSubscription?.dispose()
            init(context)
            if (!readThread.running) {
                readThread.running = true
                readThread.thread = Thread(readThread).apply { start() }
            }
        } else if (audioRecord != null) {
            // Idle: keep draining the recorder and schedule a delayed follow-up
            if (timerSubscription == null || timerSubscription!!.isDisposed) {
                // Idle mode keeps draining and schedules a single 5-second timer. A timer that is
                // still live blocks a second one, so repeated calls don't stack timers.
                if (!readThread.running) {
                    readThread.running = true
                    readThread.thread = Thread(readThread).apply { start() }
                }
                timerSubscription = Observable
                    .timer(5000, TimeUnit.MILLISECONDS)
                    .filter(ProfileProxyListener(this, 5))
                    .subscribe(ActionHandler(this, 3))
            }
        }
    }

    /**
     * True only when both the echo canceler and the noise suppressor are available and enabled in
     * settings; gain control is not considered.
     */
    fun isEffectSupported(): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.M &&
            AcousticEchoCanceler.isAvailable() &&
            NoiseSuppressor.isAvailable() &&
            settings.isUseAudioEffectAec() &&
            settings.isUseAudioEffectNs()

    /**
     * The timer is disposed and the thread stopped before release, so nothing reads from a
     * recorder that is being freed.
     */
    @Synchronized
    fun reset() {
        timerSubscription?.dispose()
        readThread.stopThread()
        if (!keepOpen) recordRequested = false
        if (!keepOpen) streamRequested = false
        release()
    }

    /**
     * Returns -3 for a null buffer or a missing recorder. Otherwise it passes on
     * AudioRecord.read's result: a sample count, or a negative error code.
     */
    override fun read(buffer: ShortArray?, size: Int): Int {
        if (buffer == null) return -3
        val record = audioRecord
        return record?.read(buffer, 0, size) ?: -3
    }

    /**
     * Reports STATE_UNINITIALIZED when no recorder exists.
     */
    override fun getState(): Int = audioRecord?.state ?: AudioRecord.STATE_UNINITIALIZED

    /**
     * checkState sets running and thread; stopThread clears the flag, interrupts the thread and
     * waits up to 10 seconds for it to end.
     */
    inner class ReadThread : Runnable {
        var running = false
        var thread: Thread? = null

        fun stopThread() {
            running = false
            thread?.interrupt()
            try {
                thread?.join(10000)
            } catch (e: InterruptedException) {
            }
            // The reference is dropped even if the join timed out.
            thread = null
        }

        override fun run() {
            Logger2.info(LOG_TAG, "=>run")
            // Reads and discards in chunks of bufferSize / 10, which is 288 samples (6 ms) at 48
            // kHz. The loop ends on interrupt, when running is cleared, or when read returns -3
            // (AudioRecord.ERROR_INVALID_OPERATION) or -2 (ERROR_BAD_VALUE).
            while (!Thread.interrupted() && running) {
                val buf = buffer
                val ar = audioRecord
                val read = if (buf != null && ar != null) {
                    ar.read(buf, 0, bufferSize / 10)
                } else {
                    -3
                }
                // Any other return value, including 0, keeps the loop going.
                if (read == -3 || read == -2) {
                    Logger2.error(LOG_TAG, "read err=$read")
                    running = false
                    break
                }
            }
            Logger2.info(LOG_TAG, "<=run")
        }
    }

    companion object {
        private const val BUFFER_DURATION_SEC = 0.06
        /**
         * Recorder buffer of 64 KiB, given to both the builder and the legacy constructor.
         */
        private const val BUFFER_SIZE_BYTES = 64 * 1024
        private const val CHANNEL_MASK = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val LOG_TAG = "AudioInput"
    }
}
