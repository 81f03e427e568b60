/*
 * Reads RTP datagrams from UDP, orders them in a JitterBuffer and returns one payload per read,
 * optionally keeping statistics for RTCP. Each read takes one datagram into packetBuffer; an RTP
 * packet is offered to the jitter buffer under its lock, then pollPacket may release the head.
 * That payload is copied to the caller, and with flag bit 1 a snapshot of the sequence state goes
 * to the RtpStats that RtcpController reports from. Datagrams that are not RTP are parsed as RTCP
 * for sender reports. open starts reporting, and close sends BYE, clears the stats and empties the
 * buffer.
 */
package app.rtp3;

import android.net.Uri;

import app.wire.Packet;
import app.wire.RtcpCompound;
import app.wire.StatsPacket;

import logging.Logger2;

import com.google.android.exoplayer2.source.rtp.RtpPacket;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * A {@link UdpDataSource} which adds RTP/RTCP handling
 */
public final class RtpDataSource extends UdpDataSource {

    public final byte[] packetBuffer;
    public final JitterBuffer jitterBuffer;
    public final int flags;

    public RtpStats stats;
    public RtcpController controller;

    public RtpDataSource(int clock, int flags) {
        super(65507);

        this.flags = flags;
        // Sized to 65507, the largest IPv4 UDP payload, so each read takes a whole datagram.
        this.packetBuffer = new byte[65507];
        this.jitterBuffer = new JitterBuffer(clock);

        if (hasFlag(1)) {
            this.stats = new RtpStats();
            if (hasFlag(2)) {
                this.controller = new RtcpController(stats, this);
            } else {
                this.controller = new RtcpController(stats);
            }
        }
    }

    /**
     * The BYE goes out before stats.state is cleared, so its report is built from the last
     * published state. Only samples are cleared: initialized, baseSeq and maxSeq persist, so a
     * reopen continues from the old sequence state.
     */
    @Override public final void close() {
        if (hasFlag(1)) {
            controller.sendBye();
            RtpStats stats = this.stats;
            synchronized (stats) {
                stats.state = null;
            }
        }
        JitterBuffer jitterBuffer = this.jitterBuffer;
        synchronized (jitterBuffer) {
            jitterBuffer.samples.clear();
        }
        super.close();
    }

    /**
     * The socket read ignores the caller's size: each call consumes one datagram and returns at
     * most one payload, or 0 when nothing is released.
     */
    @Override public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = super.read(packetBuffer, 0, 65507);
        if (bytesRead > 0) {
            // A null result sends the datagram to the RTCP branch below.
            RtpPacket rtp = RtpPacket.parse(packetBuffer, bytesRead, -1);
            if (rtp != null) {
                JitterBuffer jitterBuffer = this.jitterBuffer;
                synchronized (jitterBuffer) {
                    offer: {
                        int currentSequence = rtp.sequenceNumber;
                        long currentTimestamp = rtp.timestamp;
                        long currentTime = System.currentTimeMillis();
                        // payload type 100 carries 48 kHz timestamps
                        if (rtp.payloadType == 100) {
                            int clockRate = jitterBuffer.clockRate;
                            if (clockRate != 48000) {
                                // For example, with clockRate 90000 a timestamp of 48000 becomes
                                // 90000, one second in either clock.
                                currentTimestamp = currentTimestamp * clockRate / 48000L;
                            }
                        }
                        RtpStats.SequenceState state = jitterBuffer.stats;
                        // The first packet only seeds the state: seq 100 gives baseSeq 100 and
                        // maxSeq 99, so the packet itself takes the in-order branch below. There
                        // is no jitter update because there is no previous arrival.
                        if (!jitterBuffer.initialized) {
                            state.baseSeq = currentSequence;
                            jitterBuffer.lastPlayedSeq = state.maxSeq = currentSequence - 1;
                            jitterBuffer.initialized = true;
                        } else {
                            // jitter estimate, see the formula on JitterBuffer
                            long d = ((currentTime - jitterBuffer.lastArrivalTime) * jitterBuffer.clockRate / 1000L) - (currentTimestamp - jitterBuffer.lastRtpTimestamp);
                            if (d < 0) {
                                d = -d;
                            }
                            // The shift divides by 16 and the +8 rounds to nearest: jitter 0 and d
                            // 80 give (80 + 8) >> 4 = 5.
                            state.jitter += (d - state.jitter + 8) >> 4;
                        }
                        jitterBuffer.lastRtpTimestamp = currentTimestamp;
                        jitterBuffer.lastArrivalTime = currentTime;

                        // The delta from the expected sequence picks the branch. 0 to 2999 is in
                        // order and raises maxSeq, and -100 to -1 is late. Otherwise, in turn: a
                        // sequence below baseSeq is queued as is, a sequence of 0 or less (what
                        // -jitter >= lastSequence reduces to) is a wrap, a delta of 3000 or more
                        // restarts, and anything else is queued with no state change.
                        int maxSequence = state.maxSeq;
                        int lastSequence = (maxSequence + 1) % 65536;
                        int jitter = currentSequence - lastSequence;
                        if (jitter >= 0 && jitter < 3000) {
                            // An in-order step past 65535 starts a new cycle.
                            if (currentSequence < maxSequence) {
                                // For example, maxSeq 65535 and seq 2 give an expected 0 and delta
                                // 2, and 2 < 65535 counts a cycle.
                                state.cycles++;
                            }
                            state.maxSeq = currentSequence;
                            jitterBuffer.samples.add(jitterBuffer.new Sample(rtp, currentTime));
                            Logger2.debug("RtpPacket", "RtpPacket.parse offer OK sequenceDelta="+jitter+" seq="+currentSequence);
                        }
                        else if (jitter >= -100 && jitter < 3000) {
                            // ignore packets that were already played
                            if (currentSequence <= jitterBuffer.lastPlayedSeq) {
                                Logger2.debug("RtpPacket", "RtpPacket.parse offer FAIL sequenceDelta="+jitter+" seq="+currentSequence);
                                break offer;
                            }
                            // A late packet is behind maxSeq, so maxSeq stays as it is.
                            jitterBuffer.samples.add(jitterBuffer.new Sample(rtp, currentTime));
                            Logger2.debug("RtpPacket", "RtpPacket.parse offer JUMP4 sequenceDelta="+jitter+" seq="+currentSequence);
                        }
                        else if (currentSequence < state.baseSeq) {
                            jitterBuffer.samples.add(jitterBuffer.new Sample(rtp, currentTime));
                            Logger2.debug("RtpPacket", "RtpPacket.parse offer JUMP1 sequenceDelta="+jitter+" seq="+currentSequence);
                        }
                        else if (-jitter >= lastSequence) {
                            // sequence wrap-around
                            if (lastSequence < maxSequence) {
                                // For maxSeq in 0 to 65535, lastSequence is below maxSequence only
                                // at 65535.
                                state.cycles++;
                            }
                            state.maxSeq = currentSequence;
                            jitterBuffer.samples.add(jitterBuffer.new Sample(rtp, currentTime));
                            Logger2.debug("RtpPacket", "RtpPacket.parse offer JUMP2 sequenceDelta="+jitter+" seq="+currentSequence);
                        } else {
                            // restart on a big jump
                            if (jitter >= 3000) {
                                // Drops everything queued and rebases baseSeq, maxSeq and
                                // lastPlayedSeq on this packet; cycles and jitter are kept.
                                jitterBuffer.samples.clear();
                                RtpStats.SequenceState restarted = jitterBuffer.stats;
                                restarted.maxSeq = currentSequence;
                                restarted.baseSeq = currentSequence;
                                jitterBuffer.lastPlayedSeq = currentSequence;
                            }
                            jitterBuffer.samples.add(jitterBuffer.new Sample(rtp, currentTime));
                            Logger2.debug("RtpPacket", "RtpPacket.parse offer JUMP3 sequenceDelta="+jitter+" seq="+currentSequence);
                        }
                        // Counts every packet that did not break out of offer, duplicates
                        // included, although the TreeSet keeps only one copy.
                        jitterBuffer.stats.received++;
                    }
                }
                // pollPacket is synchronized on the same buffer, so it takes the lock again on its
                // own.
                rtp = jitterBuffer.pollPacket();
                if (rtp != null) {
                    if (hasFlag(1)) {
                        // the first played packet sets the report's source identifier
                        RtcpController controller = this.controller;
                        if (controller.initialTimestamp == Long.MIN_VALUE) {
                            controller.initialTimestamp = rtp.ssrc;
                        }
                        RtpStats stats = this.stats;
                        JitterBuffer jitter = this.jitterBuffer;
                        RtpStats.SequenceState state;
                        // The copy is made under the buffer lock and published under the stats
                        // lock, so sendReport reads a state that is no longer changing.
                        synchronized (jitter) {
                            state = new RtpStats.SequenceState(jitter.stats);
                        }
                        synchronized (stats) {
                            stats.state = state;
                        }
                    }
                    byte[] data = rtp.payload;
                    // Copies at most the payload, the requested length and the room left; extra
                    // payload bytes are dropped, not kept for the next read.
                    int length = Math.min(data.length, Math.min(readLength, buffer.length - offset));
                    if (length <= 0) {
                        return 0;
                    }
                    System.arraycopy(data, 0, buffer, offset, length);
                    return length;
                }
                // Also 0 while fewer than two samples are queued, because pollPacket releases
                // nothing then.
                return 0;
            }
            // Sender reports are handled only when bit 1 is set, since only then a controller exists.
            if (hasFlag(1)) {
                // packetBuffer still holds the datagram, so it is parsed again as RTCP.
                Packet pkt = Packet.parse(packetBuffer, bytesRead);
                if (pkt != null) {
                    // only sender reports (200) are handled, also inside compound packets (-1)
                    switch (pkt.type) {
                        case 200:
                            controller.onSenderReport((StatsPacket) pkt);
                            break;
                        case -1:
                            RtcpCompound cpt = ((RtcpCompound) pkt);
                            for (Packet p: cpt.packets) {
                                if (p.type == 200) {
                                    controller.onSenderReport((StatsPacket) p);
                                }
                            }
                            break;
                    }
                }
            }
            // RTCP datagrams yield no media bytes.
            return 0;
        }
        // Non-positive socket results pass through unchanged.
        return bytesRead;
    }

    @Override public final long open(DataSpec dataSpec) throws IOException {
        // The media socket must be open first, because the next-port case reads its local port.
        super.open(dataSpec);
        if (hasFlag(1)) {
            // reports go through this source
            if (hasFlag(2)) {
                controller.start();
            }
            // reports go through a separate source on the next port
            else {
                RtcpController controller = this.controller;
                String host = dataSpec.uri.getHost();
                DatagramSocket localSocket = socket;
                // For example, local port 5004 gives 5005; with no socket the port becomes 0.
                int port = (localSocket != null ? ((InetSocketAddress) localSocket.getLocalSocketAddress()).getPort() : -1) + 1;
                int dataSpecFlags = dataSpec.flags;
                UdpDataSource rtcpSource = controller.dataSource;
                if (rtcpSource == null) {
                    throw new IllegalStateException("None data and sink source was found");
                }
                // started is set directly here instead of through start(), so the receiver loop is
                // posted and reportTask queued here; a second open skips all of it.
                if (!controller.started) {
                    rtcpSource.open(new DataSpec(Uri.parse("rtcp://" + host + ":" + port), dataSpecFlags));
                    controller.started = true;
                    RtcpReportReceiver receiver = controller.receiver;
                    if (!receiver.running && !receiver.stopped) {
                        receiver.running = true;
                        receiver.handler.post(receiver.receiveTask);
                    }
                    controller.executor.execute(controller.reportTask);
                }
            }
        }
        // unknown length
        return -1L;
    }

    // bit 1: statistics and RTCP reports, bit 2: reports share this source
    public final boolean hasFlag(int flag) {
        // The flag is tested on the masked value: flags 3 has both bits, while flags 2 alone fails
        // hasFlag(1), so no stats or controller are made.
        return (flags & flag) > 0;
    }

}
