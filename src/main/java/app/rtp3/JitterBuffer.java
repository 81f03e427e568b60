package app.rtp3;

import com.google.android.exoplayer2.source.rtp.RtpPacket;

import logging.Logger2;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * In short, RTP receiver buffer ordering samples by sequence number. The jitter estimate
 * kept in {@link #stats} follows RFC3550, under Section A.8.
 *
 * <pre>{@code
 *      J(i) = J(i-1) + (|D(i-1,i)| - J(i-1)) / 16
 *      D(i,j) = (Rj - Ri) - (Sj - Si) = (Rj - Sj) - (Ri - Si)
 *      J(i) is the jitter estimate when packet i reaches the receiver
 *      D(i,j) is the difference of arrival from sender
 *      S(i) is the timestamp from the RTP data header of packet i
 *      R(i) is the arrival time for packet i
 * }</pre>
 */
public final class JitterBuffer {

    public final RtpStats.SequenceState stats;
    public long lastRtpTimestamp;
    public long lastArrivalTime;
    public final int clockRate;
    public final TreeSet<Sample> samples;
    public boolean initialized;
    public volatile int lastPlayedSeq;

    public JitterBuffer(int clockRate) {
        this.clockRate = clockRate;
        this.samples = new TreeSet<>();
        this.stats = new RtpStats.SequenceState();
    }

    /**
     * Returns null until at least two samples are queued, because the head is compared with its
     * successor.
     */
    public final synchronized RtpPacket pollPacket() {
        if (initialized && samples.size() > 1) {
            long now = System.currentTimeMillis();
            Iterator<Sample> it = samples.iterator();
            Sample sample = it.next();
            RtpPacket packet = sample.packet;
            RtpPacket next = it.next().packet;
            // 0 means the next sample directly follows the head, for example head 65535 and next
            // 0.
            int jitter = (packet.sequenceNumber + 1) % 65536 - next.sequenceNumber;
            // The head is released at once when in order, or on a gap when more than six samples
            // are queued.
            if (jitter == 0 || jitter <= 0 && samples.size() > 6) {
                stats.baseSeq = packet.sequenceNumber;
                lastPlayedSeq = packet.sequenceNumber;
                samples.pollFirst();
                if (jitter < 0) {
                    // packets were missing or out of order
                    Logger2.warn("RtpPacket", "RtpPacket.parse err: sequenceDelta="+jitter+
                            " samples.size()="+samples.size()+
                            " seq="+packet.sequenceNumber+" next="+next.sequenceNumber);
                }
                return packet;
            } else {
                long delay;
                if (stats.jitter > 0 && clockRate > 0) {
                    // Three times the jitter, scaled by 1000000 / clockRate. For example, jitter
                    // 900 at 90000 gives 30000.
                    delay = 3000_000L * stats.jitter / clockRate;
                } else {
                    delay = 0;
                }
                // hold the head sample for three times the jitter estimate, at least 25 ms
                delay = delay < 25000L ? 25000L : delay;
                // delay / 1000 is compared in milliseconds with the arrival time, so 25000 means
                // 25 ms.
                if (now >= delay / 1000L + sample.arrivalTime) {
                    samples.pollFirst();
                    int sequenceDelta = (packet.sequenceNumber - (stats.baseSeq + 1) % 65536 + 65536) % 65536;
                    // A delta of 32768 or more counts as behind. The head is discarded, nothing is
                    // returned, and baseSeq moves to the next sample. A head equal to baseSeq is the
                    // unplayed first packet after start or restart (RtpDataSource), so it is played.
                    if (sequenceDelta >= 32768 && packet.sequenceNumber != stats.baseSeq) {
                        // packet dropped, continue from the next one
                        stats.baseSeq = next.sequenceNumber;
                        lastPlayedSeq = next.sequenceNumber;
                    } else {
                        stats.baseSeq = packet.sequenceNumber;
                        lastPlayedSeq = packet.sequenceNumber;
                        return packet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Orders by sequence: less than 3000 ahead sorts later, less than 3000 behind sorts earlier, and
     * larger gaps are decided by wrap-around. Equal sequences compare as 0, so the TreeSet keeps
     * only the first copy of a duplicate.
     */
    public final class Sample implements Comparable {
        public RtpPacket packet;
        public long arrivalTime;

        public Sample(RtpPacket packet, long now) {
            this.packet = packet;
            this.arrivalTime = now;
        }

        @Override
        public final int compareTo(Object o) {
            RtpPacket that = ((Sample) o).packet;
            int jitter = this.packet.sequenceNumber - that.sequenceNumber;
            if (jitter >= 0 && jitter < 3000) {
                //equal or larger
                return jitter == 0 ? 0 : 1;
            }
            else if (jitter > -3000 && jitter < 3000) {
                //smaller
                return -1;
            }
            else if (jitter == -that.sequenceNumber || jitter < 0 && -jitter < that.sequenceNumber) {
                //larger
                return 1;
            }
            //smaller
            return -1;
        }
    }

}
