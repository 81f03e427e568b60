/*
 * Holds AudioTracks for one stream type, all streaming mono 16-bit PCM at 48 kHz, plus a keyed map
 * of TrackEntry records that marks which tracks are active. The constructor allocates the first
 * track, which mainTrack returns. pauseUnused pauses the tracks of active entries and then forgets
 * every entry. flushTracks flushes and stops every initialized track, releases them all and
 * allocates a single fresh one.
 */
package app.playback

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioTrack
import logging.Logger2

class AudioTrackPool(private val streamType: Int, private val bufferSize: Int) {
    /**
     * Fields are JvmField for direct access; a pool entry that wraps one track.
     */
    inner class TrackEntry(val track: AudioTrack) {
        @JvmField
        var refCount: Int = 0
        @JvmField
        var lastUsed: Long = 0L
        @JvmField
        var active: Boolean = false
    }

    private val minBufferSize = AudioTrack.getMinBufferSize(
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    )

    /**
     * Samples a user's track must have been given before it starts playing: half of what its
     * buffer holds (16-bit samples), so a blocking write never waits on a track that isn't playing.
     */
    @JvmField val playThreshold: Int = bufferSize / 2 / 2

    private val tracks = ArrayList<AudioTrack>()

    @SuppressLint("UseSparseArrays")
    private val entries = HashMap<Int, TrackEntry>()

    init {
        allocTracks(1)
        Logger2.debug("AudioTrackPool", "=>init streamType=$streamType minBufferSize=$minBufferSize mainTrack=${mainTrack()?.audioSessionId}")
    }

    /**
     * Grows the list up to n and never shrinks it. With one track, allocTracks(3) adds two, and
     * allocTracks(1) adds none.
     */
    fun allocTracks(n: Int) {
        for (i in 0 until n - tracks.size) {
            tracks.add(
                AudioTrack(
                    streamType,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM
                )
            )
        }
        Logger2.debug("AudioTrackPool", "=allocTracks streamType=$streamType audioTracks.size=${tracks.size}")
    }

    /**
     * After this, mainTrack returns null until allocTracks runs again.
     */
    fun freeTracks() {
        entries.clear()

        for (t in tracks) t.release()

        tracks.clear()

        Logger2.debug("AudioTrackPool", "<=freeTracks streamType=$streamType")
    }

    /**
     * Only entries flagged active are collected. Their tracks are paused if initialized, and the
     * map is cleared either way.
     */
    fun pauseUnused() {
        val streams = LinkedHashMap<Int, TrackEntry>()
        for ((key, value) in entries) {
            if (value.active) {
                streams[key] = value
            }
        }

        val ts = ArrayList<AudioTrack?>(streams.size)
        for ((_, value) in streams) {
            ts.add(value.track)
        }

        val filter = ArrayList<AudioTrack?>()
        // Tracks still uninitialized are skipped.
        for (t in ts) if (!(t?.state == AudioTrack.STATE_UNINITIALIZED)) filter.add(t)

        for (t in filter) {
            t?.pause()
            Logger2.debug("AudioTrackPool", "=pause track=${t?.audioSessionId}")
        }

        entries.clear()
    }

    fun flushTracks() {
        entries.clear()

        val ts = ArrayList<AudioTrack>()
        for (t in tracks) if (t.state != AudioTrack.STATE_UNINITIALIZED) ts.add(t)

        for (t in ts) {
            // An IllegalStateException is swallowed so the remaining tracks are still handled.
            try {
                t.flush()
                t.stop()
            } catch (_: IllegalStateException) {
            }
            Logger2.debug("AudioTrackPool", "=flash track=${t.audioSessionId}")
        }

        // The pool ends with exactly one new track.
        freeTracks()
        allocTracks(1)
    }

    fun mainTrack(): AudioTrack? = tracks.firstOrNull()

    /**
     * Reports STATE_UNINITIALIZED when the pool holds no track.
     */
    fun mainTrackState(): Int = mainTrack()?.state ?: AudioTrack.STATE_UNINITIALIZED

    companion object {
        private const val SAMPLE_RATE = 48000
    }
}
