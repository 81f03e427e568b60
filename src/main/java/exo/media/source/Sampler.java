package exo.media.source;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c3.h_2;
import c3.k_2;
import c3.l_2;
import tb.Playlist;
import tb.Track;

/**
 * The samples of one track of an RTSP presentation: a sample queue the session's data goes into
 * and the track group the player selects from. SampleMediaPeriod makes one per taken track, sets
 * them up one after another and starts them together; starting runs the session's data flow on
 * the sampler's loader thread.
 */
public final class Sampler {
    /** C.TIME_UNSET */
    public static final long TIME_UNSET = -9223372036854775807L;

    /** The period a sampler belongs to. */
    public interface Callback {
    }

    /** A job of the sampler's loader thread, on the sampler it is for. */
    public static final class Task {
        public final Sampler sampler;

        public Task(Sampler sampler) {
            this.sampler = sampler;
        }
    }

    public final Playlist playlist;
    public final Track track;
    public final t0.c timestampAdjuster;
    public final Callback period;
    public final x3.b_2 allocator;
    public final int trackType;
    public final Task task = new Task(this);

    public h_2[] sampleQueues = new h_2[0];
    public boolean[] trackEnabledStates = new boolean[0];
    public int[] trackTypes = new int[0];
    public l_2 trackGroups = new l_2();
    public boolean prepared = false;
    public int enabledTrackCount = 0;
    public long pendingResetPositionUs;
    public long lastSeekPositionUs;
    public volatile boolean loadingFinished = false;
    /** Set up after the first sampler of its playlist, it shares that one's session timing. */
    public Sampler firstSampler = null;
    /** What stopped the session's data, reported by maybeThrowError. */
    public volatile Exception error = null;

    private ExecutorService loader = null;

    public Sampler(Playlist playlist, Track track, t0.c timestampAdjuster, long positionUs, Callback period,
            x3.b_2 allocator, int trackType) {
        this.playlist = playlist;
        this.track = track;
        this.timestampAdjuster = timestampAdjuster;
        this.period = period;
        this.allocator = allocator;
        this.trackType = trackType;
        this.lastSeekPositionUs = positionUs;
        this.pendingResetPositionUs = positionUs;
    }

    /** Makes the track's sample queue and track group; the sampler is then prepared. */
    public synchronized void setup() {
        if (prepared) return;
        sampleQueues = new h_2[] {new h_2(allocator)};
        trackTypes = new int[] {track.info.type};
        trackEnabledStates = new boolean[1];
        trackGroups = new l_2(new k_2(track.format));
        prepared = true;
    }

    /** Starts the session's data flow on the loader thread. */
    public synchronized void start() {
        if (loader != null) return;
        loader = Executors.newSingleThreadExecutor();
        loader.execute(new LoaderStartTask(task));
        pendingResetPositionUs = TIME_UNSET;
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != TIME_UNSET;
    }

    /**
     * Where the queued samples end, in microseconds: Long.MIN_VALUE once loading has finished,
     * the reset position while a reset is pending, else the largest queued timestamp (the last
     * seek position while nothing is queued).
     */
    public long getBufferedPositionUs() {
        if (loadingFinished) return Long.MIN_VALUE;
        if (isPendingReset()) return pendingResetPositionUs;
        long largest = Long.MIN_VALUE;
        for (h_2 queue : sampleQueues) {
            synchronized (queue.c) {
                largest = Math.max(largest, queue.c.n);
            }
        }
        return largest == Long.MIN_VALUE ? lastSeekPositionUs : largest;
    }

    /** The session pushes its data, so there is nothing to ask for: false. */
    public boolean continueLoading() {
        return false;
    }

    public void maybeThrowError() {
        Exception e = error;
        if (e != null) throw new IllegalStateException("RTSP track " + track.url + " failed", e);
    }

    /** Drops the queued samples and stops the loader thread. */
    public synchronized void release() {
        for (h_2 queue : sampleQueues) {
            queue.f();
        }
        if (loader != null) {
            loader.shutdownNow();
            loader = null;
        }
        prepared = false;
    }

}
