/*
 * Runnable that encodes one packet and hands the bytes to the sender's sink, cast to
 * UdpDataSource, with an explicit destination address and port. Nothing is sent when the packet or
 * the sink is null, and an IOException drops the packet without notice.
 */
package app.rtp3;

import app.wire.Packet;

import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.IOException;
import java.net.InetAddress;

public final class AddressedPacketSender implements Runnable {

    public final Packet pkt;
    public final InetAddress addr;
    public final int port;
    public final RtcpSender sender;

    public AddressedPacketSender(RtcpSender sender, Packet pkt, InetAddress addr, int port) {
        this.sender = sender;
        this.pkt = pkt;
        this.addr = addr;
        this.port = port;
    }

    @Override public final void run() {
        try {
            if (pkt != null && sender.sink != null) {
                byte[] data = pkt.encode();
                ((UdpDataSource) sender.sink).sendTo(data, data.length, addr, port);
            }
        } catch (IOException e) {
            // a packet that fails to go out is dropped
        }
    }

}
