/*
 * Local delivery target for encoded RTCP packets: RtcpController copies into the buffer and
 * notifies the listeners only while ready is set.
 */
package app.rtp3;

import app.wire.Packet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PacketBuffer {

    public interface PacketListener {
        void onPacket(Packet pkt);
    }

    public final CopyOnWriteArraySet<PacketListener> listeners = new CopyOnWriteArraySet<>();

    public final byte[] buffer = new byte[65507];

    public boolean ready;

}
