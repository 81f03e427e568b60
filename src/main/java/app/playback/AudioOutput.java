/*
 * Plays incoming voice on a dedicated thread, giving each user a track of their own. addFrame
 * routes each packet to a per-user AudioFrameBuffer created on first use; when a buffer accepts a
 * frame, its listener queues it in readyBuffers and wakes the loop. audioLoop, run from run(),
 * asks every ready buffer for a decoded frame, converts it to 16-bit samples, applies the volume
 * gain and writes it to that user's track in activePool. Clearing running makes the loop flush its
 * tracks, then either switch to pendingPool when restartPending is set or return. readyBuffers is
 * both the queue and the monitor the loop waits on; trackLock guards pool replacement and
 * userBuffers guards the user map.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import app.audio2.SoundControl;
import app.connect.ServiceFacade;
import app.connect.VarintBuffer;
import app.controller.PlaybackController;
import app.controller.PttManager;
import logging.Logger2;
import beacon.presenter.AccountSettings;
import com.norvivex.flex.jni.OpusNative;
import com.norvivex.flex.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

public final class AudioOutput implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Publishes the name of the current output stream; as a BehaviorSubject it replays the latest
     * name to new subscribers.
     */
    public static final io.reactivex.subjects.BehaviorSubject<String> outputNameSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Pool built by initTracks with argument 3, selected for the STREAM_MUSIC output.
     */
    public AudioTrackPool mediaPool;
    /**
     * Pool built with argument 0, selected for the STREAM_VOICE_CALL output.
     */
    public AudioTrackPool voicePool;
    /**
     * Pool the loop writes to; it is replaced by pendingPool only when the loop restarts after
     * restartPending.
     */
    public AudioTrackPool activePool;
    /**
     * Pool AudioRouteListener chose for the next restart.
     */
    public AudioTrackPool pendingPool;
    public PlayHistoryThread playHistoryThread;
    /**
     * Buffers with frames waiting, each listed at most once. It is also the monitor the loop waits
     * on and that stop() notifies.
     */
    public final ArrayList<AudioFrameBuffer> readyBuffers;
    public final Object trackLock;
    public final SparseArray<AudioFrameBuffer> userBuffers;
    public final AudioFrameBuffer.FrameListener frameListener;
    /**
     * User of the first buffer played in the latest frame, or -1; AudioRouteListener reports it
     * idle on a route change.
     */
    public int activeUserId;
    /**
     * Refreshed from SoundControl.isWaiting(); while it is true the loop still decodes frames but
     * writes nothing to the tracks.
     */
    public boolean isGsmDisableVoice;
    public String outputName;
    /**
     * 0 for the music route, 1 for voice call, -1 until AudioRouteListener first handles a
     * configuration.
     */
    public int routeFlag;
    public AudioRouteListener routeListener;
    public ServiceFacade serviceFacade;
    public final AccountSettings settings;
    public final ProfileProxyListener profileListener;
    public SoundControl soundControl;
    public PttManager pttManager;
    /**
     * Size in bytes from AudioTrack.getMinBufferSize; it also serves as the buffering target
     * before playback counts as started.
     */
    public final int minBufferSize;
    public final int bufferSize;
    /**
     * Cleared to leave audioLoop's inner loop; restartPending decides whether the loop resumes.
     */
    public boolean running;
    public boolean restartPending;
    public SharedPreferences preferences;
    /**
     * Volume setting; 1.0 leaves samples unchanged.
     */
    public Float gainFactor;

    public AudioOutput(Context context, ServiceFacade eventScheduler, AccountSettings settings) {
        ProfileProxyListener discardLogger = new ProfileProxyListener() {
        };
        this.readyBuffers = new ArrayList<>(1000);
        this.trackLock = new Object();
        this.userBuffers = new SparseArray<>();
        // Called from addFrame on the receiving thread. contains() keeps a buffer queued at most
        // once, and notify() wakes audioLoop if it is waiting for data.
        this.frameListener = new AudioFrameBuffer.FrameListener() {
            @Override
            public final void onFrameReady(AudioFrameBuffer audioFrameBuffer) {
                synchronized (AudioOutput.this.readyBuffers) {
                    if (!AudioOutput.this.readyBuffers.contains(audioFrameBuffer)) {
                        ProfileProxyListener listener = AudioOutput.this.profileListener;
                        int userId = audioFrameBuffer.userId;
                        Objects.requireNonNull(listener);
                        AudioOutput.this.readyBuffers.add(audioFrameBuffer);
                        AudioOutput.this.readyBuffers.notify();
                    }
                }
            }
        };
        this.activeUserId = -1;
        this.isGsmDisableVoice = false;
        this.outputName = "";
        this.routeFlag = -1;
        this.routeListener = new AudioRouteListener(this);
        this.serviceFacade = eventScheduler;
        this.settings = settings;
        this.profileListener = discardLogger;
        this.soundControl = eventScheduler.getComponent(SoundControl.class);
        this.pttManager = (PttManager) eventScheduler.getComponent(PlaybackController.class);
        // 48000 Hz, CHANNEL_OUT_MONO (4) and ENCODING_PCM_16BIT (2); the result is in bytes.
        int minBufferSize = AudioTrack.getMinBufferSize(48000, 4, 2);
        this.minBufferSize = minBufferSize;
        Logger2.debug("AudioOutput", "AudioTrack minBufferSize " + minBufferSize);
        // Rounds twice the minimum up to whole 2880-sample frames: a minimum of 3840 gives
        // 7680/2880 = 2.67, rounded up to 3, so 8640.
        this.bufferSize = ((int) Math.ceil(minBufferSize * 2 / 2880.0)) * 2880;
        // initTracks makes the media pool both active and pending, matching the STREAM_MUSIC name
        // published next.
        initTracks();
        this.outputName = "user: STREAM_MUSIC";
        outputNameSubject.onNext("user: STREAM_MUSIC");
        Logger2.debug("AudioOutput", " AudioOutput change to " + outputName);
        this.running = true;
        this.restartPending = false;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = defaultSharedPreferences;
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Initial value; AudioRouteListener refreshes it on each sound configuration.
        this.isGsmDisableVoice = this.soundControl.isWaiting();
        this.gainFactor = settings.getVolumeLevel();
    }

    /**
     * Runs on the receiving thread. The buffer is created under the userBuffers lock so two
     * packets for a new user share one buffer, while parsing happens outside the lock.
     */
    public final void addFrame(int i, VarintBuffer binaryReader) {
        AudioFrameBuffer audioFrameBuffer;
        synchronized (this.userBuffers) {
            audioFrameBuffer = this.userBuffers.get(i);
            if (audioFrameBuffer == null) {
                audioFrameBuffer = new AudioFrameBuffer(i);
                this.userBuffers.put(i, audioFrameBuffer);
            }
        }
        audioFrameBuffer.addFrame(binaryReader, this.frameListener);
    }

    /**
     * The outer loop makes one pass per output configuration, each with a fresh sample array and
     * cleared buffering state; it repeats after a route restart and returns after stop(). Each
     * pass of the inner loop either plays one frame from every ready buffer or waits for data.
     */
    public final void audioLoop() throws InterruptedException {
        Logger2.debug("AudioOutput", "=>audioLoop");
        serviceFacade.registerObserver(routeListener);
        while (true) {
            short[] samples = new short[2880];
            LinkedList<AudioFrameBuffer> active = new LinkedList<>();
            int buffered = 0;
            boolean playing = false;
            while (true) {
                stopLoop: {
                    if (running) {
                        active.clear();
                        synchronized (readyBuffers) {
                            Iterator<AudioFrameBuffer> iterator = readyBuffers.iterator();
                            while (iterator.hasNext()) {
                                AudioFrameBuffer audioFrameBuffer = iterator.next();
                                // hasFrame decodes into the buffer's pcm; a false return removes
                                // the buffer until its listener queues it again.
                                if (audioFrameBuffer.hasFrame()) {
                                    active.add(audioFrameBuffer);
                                    continue;
                                }
                                iterator.remove();
                                Objects.requireNonNull(profileListener);
                            }
                        }
                        if (active.size() > 0) {
                            // Only the first played user is recorded.
                            activeUserId = active.get(0).userId;
                            int written = 0;
                            for (AudioFrameBuffer audioFrameBuffer : active) {
                                // Clamp decoded float samples into 16-bit PCM
                                for (int i = 0; i < 2880; i++) {
                                    // Values above 1.0 keep this initial 1.0. A NaN fails both
                                    // tests, is used as is and casts to 0.
                                    float sample = 1.0F;
                                    float[] pcm = audioFrameBuffer.pcm;
                                    if (pcm[i] < -1.0F) {
                                        sample = -1.0F;
                                    } else if (!(pcm[i] > 1.0F)) {
                                        sample = pcm[i];
                                    }
                                    samples[i] = (short) (int) (sample * 32767.0F);
                                }
                                // With isGsmDisableVoice set, the frame is decoded but neither
                                // scaled nor written.
                                if (!this.isGsmDisableVoice) {
                                    if (gainFactor.floatValue() != 1.0F) {
                                        // Gain is fixed point with 256 as unity. A factor of 2.0
                                        // becomes 2048 (8x); any other factor f becomes f*512, so
                                        // 0.5 gives 256 (1x) and 1.5 gives 768 (3x).
                                        int gain = (int) (gainFactor.floatValue() == 2.0F
                                                ? gainFactor.floatValue() * 256.0F * 4.0F
                                                : gainFactor.floatValue() * 256.0F * 2.0F);
                                        for (int i = 0; i < 2880; i++) {
                                            // Adding 128 before the shift rounds to nearest, and
                                            // the result is then clamped to 16 bits. Sample 20000
                                            // at gain 768 gives 15360128 >> 8 = 60000, clamped to
                                            // 32767.
                                            int value = samples[i] * gain + 128 >> 8;
                                            if (value > 32767) {
                                                value = 32767;
                                            } else if (value < -32768) {
                                                value = -32768;
                                            }
                                            samples[i] = (short) value;
                                        }
                                    }
                                    AudioTrackPool pool = this.activePool;
                                    int userId = audioFrameBuffer.userId;
                                    Objects.requireNonNull(pool);
                                    AudioTrackPool.TrackEntry userTrack = pool.entries.get(userId);
                                    if (userTrack == null) {
                                        AudioTrack track;
                                        // The first user takes mainTrack(). Later users first
                                        // grow the pool to 4 tracks, then take a track no user
                                        // holds.
                                        if (!pool.entries.isEmpty()) {
                                            if (pool.tracks.size() < 4) {
                                                pool.allocTracks(4);
                                            }
                                            long currentTimeMillis = System.currentTimeMillis();
                                            // Prefer a pooled track that no user holds
                                            track = null;
                                            for (AudioTrack candidate : pool.tracks) {
                                                boolean held = false;
                                                for (AudioTrackPool.TrackEntry other : pool.entries.values()) {
                                                    AudioTrack otherTrack = other.track;
                                                    if (otherTrack != null && otherTrack.equals(candidate)) {
                                                        held = true;
                                                        break;
                                                    }
                                                }
                                                if (!held) {
                                                    track = candidate;
                                                    break;
                                                }
                                            }
                                            if (track == null) {
                                                // Otherwise take over a track idle for more than two seconds
                                                AudioTrackPool.TrackEntry stale = null;
                                                for (AudioTrackPool.TrackEntry other : pool.entries.values()) {
                                                    // Math.abs makes a lastUsed more than 2000 ms ahead
                                                    // of the clock count as stale too.
                                                    if (Math.abs(currentTimeMillis - other.lastUsed) > 2000L) {
                                                        stale = other;
                                                        break;
                                                    }
                                                }
                                                if (stale == null) {
                                                    track = null;
                                                } else {
                                                    track = stale.track;
                                                    // Removing the stale entry hands its track to this
                                                    // user; the former holder gets a new entry the next
                                                    // time it plays.
                                                    pool.entries.values().remove(stale);
                                                }
                                            }
                                        } else {
                                            track = pool.mainTrack();
                                        }
                                        // With no free or stale track, this user's frame is
                                        // skipped and nothing is written for it.
                                        if (track == null) {
                                            Logger2.debug("AudioTrackPool",
                                                    "<=getUserTrack user=" + userId + " WARN no free track");
                                            userTrack = null;
                                        } else {
                                            userTrack = pool.new TrackEntry(track);
                                            pool.entries.put(userId, userTrack);
                                            Logger2.debug("AudioTrackPool",
                                                    "=getUserTrack user=" + userId + " track=" + track.getAudioSessionId());
                                        }
                                    }
                                    int count = 0;
                                    if (userTrack != null) {
                                        // refCount sums the samples written to this entry. Once it
                                        // exceeds the pool's playThreshold, play() starts the
                                        // track, so a track starts only after some audio is
                                        // queued.
                                        userTrack.refCount += 2880;
                                        userTrack.lastUsed = System.currentTimeMillis();
                                        boolean writeFailed = false;
                                        try {
                                            AudioTrack track = userTrack.track;
                                            // write returns the shorts written or a negative error
                                            // code. An IllegalStateException leaves count at 0 and
                                            // keeps the track from being started on this frame.
                                            count = track == null ? 0 : track.write(samples, 0, 2880);
                                        } catch (IllegalStateException e) {
                                            writeFailed = true;
                                        }
                                        if (!writeFailed && !userTrack.active && userTrack.refCount > pool.playThreshold) {
                                            userTrack.active = true;
                                            AudioTrack track = userTrack.track;
                                            if (track != null) {
                                                track.play();
                                            }
                                            AudioTrack current = userTrack.track;
                                            Logger2.debug("AudioTrackPool", "=play user=" + userId + " track="
                                                    + (current == null ? null : Integer.valueOf(current.getAudioSessionId())));
                                        }
                                    }
                                    // Summed over all users; a negative total is treated as a
                                    // track failure below.
                                    written += count;
                                }
                            }
                            Logger2.debug("AudioOutput", "countBytes write to at " + written + " isGSMDisableVoice="
                                    + this.isGsmDisableVoice + " gainFactor=" + gainFactor);
                            // A failure while stopping leaves through the stop path. Otherwise
                            // both pools are rebuilt, which also puts output back on the media
                            // pool, and the SoundControl lock is released.
                            if (written < 0) {
                                if (!running) {
                                    break stopLoop;
                                }
                                initTracks();
                                soundControl.setLocked(false);
                            }
                            // State 0 is AudioTrack.STATE_UNINITIALIZED. Until playback counts as
                            // started, written samples are counted; once they reach minBufferSize,
                            // the SoundControl lock is taken and playing is set.
                            if (!playing && this.activePool.mainTrackState() != 0) {
                                buffered += 2880;
                                Logger2.debug("AudioOutput", "buffered " + buffered);
                                if (buffered >= minBufferSize) {
                                    try {
                                        Objects.requireNonNull(this.activePool);
                                        Logger2.debug("AudioTrackPool", "=play");
                                    } catch (Exception e) {
                                        Logger2.debug("AudioOutput", "error at.play() " + e);
                                    }
                                    if (!soundControl.isLocked()) {
                                        soundControl.setLocked(true);
                                    }
                                    AppLog.INSTANCE.logInfo(this, "Enough data buffered. Starting audio.");
                                    buffered = 0;
                                    playing = true;
                                }
                            }
                        } else {
                            // Captured before waiting, so playing below reflects whether the lock
                            // was held when data ran out.
                            boolean locked = soundControl.isLocked();
                            boolean paused;
                            synchronized (readyBuffers) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // Waits at most about one second in total for data. The timeout is
                                // recomputed on each wakeup and set to 1001 ms if the clock has
                                // jumped.
                                while (running && readyBuffers.isEmpty()) {
                                    long deadline = currentTimeMillis + 1000L;
                                    if (deadline <= System.currentTimeMillis()) {
                                        break;
                                    }
                                    long timeout = deadline - System.currentTimeMillis() + 1L;
                                    if (timeout > 2000L || timeout < 0L) {
                                        timeout = 1001L;
                                    }
                                    readyBuffers.wait(timeout);
                                }
                                // Still idle after the wait, so the loop enters standby: unused
                                // tracks are paused, the lock is released and every user's jitter
                                // buffer is replaced. A decoder is recreated only if it decoded
                                // something since the last reset, so the next talk spurt starts
                                // from fresh decoder state.
                                if (running && readyBuffers.isEmpty() && this.activePool.mainTrackState() != 0) {
                                    this.activePool.pauseUnused();
                                    AppLog.INSTANCE.logInfo(this, "Standby timeout reached. Audio paused.");
                                    soundControl.setLocked(false);
                                    // Reset jitter buffers and decoders of all users
                                    synchronized (this.userBuffers) {
                                    for (int i = 0; i < this.userBuffers.size(); i++) {
                                        SparseArray<AudioFrameBuffer> buffers = this.userBuffers;
                                        AudioFrameBuffer audioFrameBuffer = buffers.get(buffers.keyAt(i));
                                        if (audioFrameBuffer != null) {
                                            audioFrameBuffer.reorderBuffer =
                                                    new ReorderBuffer(ReorderBuffer.initialSpan, ReorderBuffer.maxSpan);
                                            if (audioFrameBuffer.decodedFrames != 0) {
                                                audioFrameBuffer.decodedFrames = 0;
                                                long decoder = audioFrameBuffer.decoder;
                                                if (decoder != -1L) {
                                                    OpusNative.DecoderDestroy(decoder);
                                                }
                                                audioFrameBuffer.decoder = OpusNative.DecoderCreate(48000);
                                            }
                                        }
                                    }
                                    }
                                    // It then sleeps in one-second slices until a frame arrives,
                                    // or until stop() clears running and notifies.
                                    while (running && readyBuffers.isEmpty()) {
                                        readyBuffers.wait(1000L);
                                    }
                                    paused = true;
                                } else {
                                    paused = false;
                                }
                            }
                            // Playback stays marked as started only if the lock was held and no
                            // standby happened. Otherwise the next frames are buffered again
                            // before the lock is retaken.
                            playing = locked & !paused;
                            if (!playing && buffered > 0) {
                                Logger2.warn("RADIOCORE",
                                        AppLog.formatLogMessage(this, "AudioOutput: Stopped playing while buffered data present."));
                            }
                        }
                        continue;
                    }
                }
                // Stop path, reached once running is false. Pending audio is flushed under
                // trackLock, so neither initTracks nor stop() can free the pools in the middle of
                // the flush.
                if (this.activePool.mainTrackState() != 0) {
                    Logger2.debug("AudioOutput", "audioLoop != AudioTrack.STATE_UNINITIALIZED ");
                    synchronized (trackLock) {
                        this.activePool.flushTracks();
                    }
                } else {
                    Logger2.debug("AudioOutput", "audioLoop == AudioTrack.STATE_UNINITIALIZED ");
                }
                // A route change swaps in pendingPool, publishes the new name and sets running
                // again. It then restarts the outer loop with cleared buffering state.
                if (restartPending) {
                    restartPending = false;
                    running = true;
                    this.activePool = pendingPool;
                    outputNameSubject.onNext(outputName);
                    Logger2.debug("AudioOutput", " AudioOutput change to " + outputName);
                    break;
                }
                // With no restart pending, the route listener is detached and the thread ends.
                serviceFacade.unregisterObserver(routeListener);
                Logger2.debug("AudioOutput", "<=audioLoop");
                return;
            }
        }
    }

    /**
     * Discards both pools and builds fresh ones under trackLock. SoundControl is reset only when
     * pools already existed, which is not the case on the constructor's call. Both activePool and
     * pendingPool end up on the media pool.
     */
    public final void initTracks() {
        Logger2.debug("AudioOutput", "=>initTracks");
        if (this.mediaPool != null || this.voicePool != null) {
            soundControl.resetAll();
        }
        synchronized (trackLock) {
            activePool = null;
            pendingPool = null;
            AudioTrackPool media = this.mediaPool;
            if (media != null) {
                media.freeTracks();
            }
            AudioTrackPool voice = this.voicePool;
            if (voice != null) {
                voice.freeTracks();
            }
            this.mediaPool = new AudioTrackPool(3, bufferSize);
            this.voicePool = new AudioTrackPool(0, bufferSize);
            pendingPool = activePool = this.mediaPool;
        }
        Logger2.debug("AudioOutput", "<=initTracks atMedia state=" + this.mediaPool.mainTrackState()
                + " atPhone state=" + this.voicePool.mainTrackState());
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the volume key is handled; the new gain applies from the next written frame.
        if ("volume_level".equals(str)) {
            this.gainFactor = this.settings.getVolumeLevel();
        }
    }

    @Override
    public final void run() {
        // -19 is THREAD_PRIORITY_URGENT_AUDIO.
        Process.setThreadPriority(-19);
        try {
            audioLoop();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the SoundControl lock is released either way.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        this.soundControl.setLocked(false);
    }

    /**
     * Meant to be called from another thread. Clearing running and notifying readyBuffers wakes a
     * waiting loop so it reaches its stop path. Tracks are freed and user buffers dropped under
     * trackLock, which is taken before userBuffers.
     */
    public final void stop() {
        Logger2.debug("AudioOutput", "=>stop()");
        this.running = false;
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
        synchronized (this.readyBuffers) {
            this.readyBuffers.notify();
        }
        synchronized (this.trackLock) {
            AudioTrackPool media = this.mediaPool;
            if (media != null) {
                media.freeTracks();
            }
            AudioTrackPool voice = this.voicePool;
            if (voice != null) {
                voice.freeTracks();
            }
            synchronized (this.userBuffers) {
                this.userBuffers.clear();
            }
        }
        System.gc();
        Logger2.debug("AudioOutput", "<=stop()");
    }
}
