package app.connect;

/**
 * Hears what a connection does: its state changes (state and reason codes, plus the connection
 * objects once connected) and changes of the media connection.
 */
public interface ConnectionEventListener {
    void onMediaConnectionChanged();

    void onConnectionStateChanged(int state, int reason, Object... args);

    /** The server address was found at another IP than before. */
    default void onTncIpChanged(String address) {
    }
}
