package tb;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import exo.media.source.Sampler;
import sb.StreamSession;

/**
 * The presentation of one RTSP session: its tracks, its duration and its state, and the samplers
 * of the tracks the player takes, first set up one by one (pending, then active) and then started
 * together.
 */
public final class Playlist {
    public static final int STATE_IDLE = 0;
    /** Samplers being set up. */
    public static final int STATE_PREPARING = 1;
    /** Every sampler set up. */
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_TORN_DOWN = 5;
    public static final int STATE_CLOSED = 6;

    public final StreamSession session;
    public final ArrayList<Track> tracks = new ArrayList<>();
    public final Queue<Sampler> pendingSamplers = new LinkedList<>();
    public final Queue<Sampler> activeSamplers = new LinkedList<>();
    public volatile int state = STATE_IDLE;
    /** Duration in microseconds; C.TIME_UNSET (-9223372036854775807) for a live stream. */
    public long duration = -9223372036854775807L;

    public Playlist(StreamSession session) {
        this.session = session;
    }
}
