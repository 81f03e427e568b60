package sb;

import tb.Playlist;

/**
 * Client side of one RTSP presentation, as the RTSP source drives it: the session is set up
 * (start), played, paused and resumed, torn down and closed; its playlist holds the tracks the
 * server described and the playback state. The RTSP exchange itself (OPTIONS, DESCRIBE, SETUP,
 * PLAY) belongs to the player's RTSP library, which is not present here: a session only follows
 * the states it is moved through.
 */
public abstract class StreamSession {
    /** Told about the session's events. */
    public interface Listener {
    }

    /** Makes the session of one asset. */
    public interface Factory<T extends StreamSession> {
        T create(Asset asset);
    }

    /** What a session is made for: its type and the factory's metadata (its stream index). */
    public static final class Asset {
        public int type;
        public int metadata;
    }

    public final Asset asset;
    public final Playlist playlist;

    protected StreamSession(Asset asset) {
        this.asset = asset;
        this.playlist = new Playlist(this);
    }

    /** True once the samplers' loader started the session's data flow. */
    public boolean started = false;

    /** Starts the session's data flow to its samplers. */
    public synchronized void start() {
        started = true;
    }

    public synchronized void play() {
        if (playlist.state == Playlist.STATE_READY || playlist.state == Playlist.STATE_PAUSED) {
            playlist.state = Playlist.STATE_PLAYING;
        }
    }

    public synchronized void pause() {
        if (playlist.state == Playlist.STATE_PLAYING) playlist.state = Playlist.STATE_PAUSED;
    }

    public synchronized void resume() {
        if (playlist.state == Playlist.STATE_PAUSED) playlist.state = Playlist.STATE_PLAYING;
    }

    /** Ends the presentation on the server side. */
    public synchronized void teardown() {
        playlist.state = Playlist.STATE_TORN_DOWN;
    }

    /** Lets go of the session; it can't be used again. */
    public synchronized void close() {
        playlist.state = Playlist.STATE_CLOSED;
        playlist.pendingSamplers.clear();
        playlist.activeSamplers.clear();
    }
}
