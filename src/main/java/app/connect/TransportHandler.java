/*
 * Operations a connection's protocol handler provides: inbound TCP messages and UDP packets, ping
 * control and timeout, the forced-TCP setting, recorded audio playback, and shutdown.
 */
package app.connect;

import com.google.protobuf.InvalidProtocolBufferException;

import app.playback.PlayHistoryListener;
import app.playback.PlaybackSource;

public interface TransportHandler
{
    void forcePing();
    void onConnectionReady();
    long getPingTimeout();

    void onMessage(short type, byte[] data) throws InvalidProtocolBufferException;
    void onUdpPacket(byte[] data);

    void applyForceTcp();

    void startAudioPlayback(PlaybackSource audio, PlayHistoryListener listener);

    void stopAudioPlayback();

    void stop();
}
