/*
 * Supplies PCM from a file in the cache directory, starting over when the file is exhausted. stop
 * clears the active flag, switches off the playback controller if it is active, clears
 * subscriptions, closes the stream and forgets the context and file name. The controller is looked
 * up from the service facade on first use.
 */
package app.playback

import android.content.Context
import app.connect.ServiceFacade
import app.controller.PlaybackController
import logging.Logger2
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicLong

class FileAudioInput(private val serviceManagers: ServiceFacade) : PcmReader {
    var active = false
    private var context: Context? = null
    private var stream: FileInputStream? = null
    /**
     * The lookup runs once, on first access, and throws if the component is missing.
     */
    private val pttService = lazy { serviceManagers.getComponent(PlaybackController::class.java)!! as PlaybackController }

    val stateFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()
    val position = AtomicLong(0)
    private var fileName = ""

    override fun isActive(): Boolean = active

    /**
     * Returns 0 when no stream is open. Otherwise the result is a byte count, not a sample count:
     * asking for 160 samples reads up to 320 bytes and returns 320 on a full read.
     */
    override fun read(buffer: ShortArray, size: Int): Int {
        val stream = stream ?: run {
            Logger2.debug("AudioPttAutoTest", "stream == null")
            return 0
        }

        val data = ByteArray(size * 2)
        var length = stream.read(data, 0, data.size)

        // The reopened path is the cache directory plus fileName plus ".pcm".
        if (length < 1) {
            Logger2.debug("AudioPttAutoTest", "read: reinitializing stream")
            // End of the recording: reopen the cached file and start over
            val path = this.context?.cacheDir?.absolutePath?.let { "$it/$fileName.pcm" }
            stream.close()
            this.stream = FileInputStream(File(path))
            length = this.stream?.read(data, 0, data.size) ?: 0
        }

        // Always decodes size big-endian shorts; bytes not filled by the read stay zero.
        ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).asShortBuffer().get(buffer, 0, size)

        return length
    }

    fun stop() {
        active = false
        if (getPttService().isActive()) getPttService().applyState(false, 0)

        disposables.clear()

        stream?.close()

        this.context = null
        this.fileName = ""

        Logger2.info("AudioPttAutoTest", "<=stop")
    }

    fun getPttService(): PlaybackController = pttService.value
}
