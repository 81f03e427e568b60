/*
 * Runnable queued on RtcpSender's executor that encodes one report and sends it through the socket
 * of the sink's UdpDataSource. The datagram carries no destination, so it goes out only on a
 * connected socket. A null packet or sink, an empty encoding, or a missing or unconnected socket
 * sends nothing, and an IOException drops the report.
 */
package app.rtp3;

import app.wire.Packet;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

public final class RtcpPacketSender implements Runnable {

    public final Packet pkt;
    public final RtcpSender sender;

    public RtcpPacketSender(RtcpSender sender, Packet pkt) {
        this.sender = sender;
        this.pkt = pkt;
    }

    @Override public final void run() {
        try {
            if (pkt != null && sender.sink != null) {
                byte[] data = pkt.encode();
                UdpDataSource source = (UdpDataSource) sender.sink;
                int offset = 0;
                int length = data.length;
                if (length > 0 && data.length >= offset + length) {
                    DatagramSocket socket = source.socket;
                    // only a connected socket knows where to send
                    if (socket != null && socket.isConnected()) {
                        // Copies the whole encoding, since offset is 0 and length is its full
                        // size.
                        byte[] bytes = Arrays.copyOfRange(data, offset, offset + length);
                        DatagramPacket dgram = new DatagramPacket(bytes, bytes.length);
                        source.socket.send(dgram);
                    }
                }
            }
        } catch (IOException e) {
            // a report that fails to go out is dropped
        }
    }

}
