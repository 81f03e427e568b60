package app.connect;

/**
 * An open server connection as seen by the media senders: packets handed to send go out on the
 * connection's voice channel.
 */
public interface ConnectionStatus {
    void send(byte[] data, int length);

    /** True while voice packets go over the TCP connection instead of UDP. */
    boolean isMediaUdpViaTcp();
}
