package app.playback

import android.content.Context
import android.media.AudioManager
import app.audio2.AudioController
import app.connect.ServiceFacade
import app.dispatch7.ServiceEventHandler
import logging.Logger2

/**
 * Body of the "record" thread: opens the microphone input (or the PTT auto-test file while that
 * test runs), reads 20 ms frames of 48 kHz PCM until interrupted, applies the mic gain and hands
 * each frame to the controller's audio data handler. The encoder settings travel with the frames'
 * consumer; flags may be updated while running.
 */
class RecordRunnable(
    val encoderConfig: AudioController.EncoderConfig,
    private val audioSource: Int,
    @Volatile var flags: Int,
    private val input: AudioInput,
    private val autoTest: FileAudioInput,
    val active: Boolean,
    private val useAudioEffect: Boolean,
    private val gain: Float?,
    private val serviceManagers: ServiceFacade,
    private val handler: ServiceEventHandler
) : Runnable {

    fun updateFlags(flags: Int) {
        this.flags = flags
    }

    override fun run() {
        val frame = ShortArray(FRAME_SAMPLES)
        Logger2.debug(AudioController.TAG, "=>record source=$audioSource effect=$useAudioEffect")
        val audioManager = serviceManagers.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        input.configure(audioSource, SAMPLE_RATE, audioManager.isWiredHeadsetOn)
        input.start()
        try {
            while (!Thread.currentThread().isInterrupted) {
                val read = if (autoTest.isActive()) autoTest.read(frame, FRAME_SAMPLES) else input.read(frame, FRAME_SAMPLES)
                if (read < 0) {
                    Logger2.debug(AudioController.TAG, "record read error $read")
                    break
                }
                if (read == 0) continue
                val g = gain
                if (g != null && g != 1f) {
                    for (i in 0 until read) {
                        frame[i] = (frame[i] * g).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                    }
                }
                handler.onAudioData(frame.copyOf(read), read)
            }
        } finally {
            input.stop()
            Logger2.debug(AudioController.TAG, "<=record")
        }
    }

    companion object {
        const val SAMPLE_RATE = 48000
        const val FRAME_SAMPLES = SAMPLE_RATE / 50
    }
}
