// Stand-in for the ExoPlayer RTP fork's sender side of a UDP source (the fork is not published):
// sends one datagram to the given address.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.net.InetAddress;

public interface DatagramSender {

    void sendTo(byte[] data, int length, InetAddress address, int port) throws IOException;
}
