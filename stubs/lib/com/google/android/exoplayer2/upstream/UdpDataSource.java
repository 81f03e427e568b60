// Stand-in for the ExoPlayer RTP fork's com.google.android.exoplayer2.upstream.UdpDataSource (the
// fork is not published): receives datagrams on the local port of the DataSpec uri, sends to its
// host when that is a remote address, and sends to any address through sendTo.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpDataSource extends DataSource implements DatagramSender {

    public static final int DEFAULT_MAX_PACKET_SIZE = 2000;

    public DatagramSocket socket;
    private final byte[] packetBuffer;
    private final DatagramPacket packet;

    public UdpDataSource() {
        this(DEFAULT_MAX_PACKET_SIZE);
    }

    public UdpDataSource(int maxPacketSize) {
        super(maxPacketSize);
        this.packetBuffer = new byte[maxPacketSize];
        this.packet = new DatagramPacket(packetBuffer, 0, maxPacketSize);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        String host = uri.getHost();
        int port = uri.getPort();
        socket = new DatagramSocket(port);
        if (host != null && !host.isEmpty()) {
            InetAddress address = InetAddress.getByName(host);
            if (!address.isAnyLocalAddress() && !address.isMulticastAddress()) {
                socket.connect(address, port);
            }
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        DatagramSocket current = socket;
        if (current == null) {
            throw new IOException("UdpDataSource is not open");
        }
        packet.setData(packetBuffer, 0, packetBuffer.length);
        current.receive(packet);
        int length = Math.min(packet.getLength(), readLength);
        System.arraycopy(packetBuffer, 0, buffer, offset, length);
        return length;
    }

    @Override
    public void sendTo(byte[] data, int length, InetAddress address, int port) throws IOException {
        DatagramSocket current = socket;
        if (current == null) {
            throw new IOException("UdpDataSource is not open");
        }
        current.send(new DatagramPacket(data, length, address, port));
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
