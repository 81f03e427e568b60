/*
 * Reads payloads from the JitterBuffer of an RtpDataHolder instead of a socket: each read polls
 * once and copies the released payload, returning 0 when nothing is due. When the three-argument
 * constructor gets both a registry and a packet buffer, it also keeps RtpStats and runs a buffered
 * RtcpController whose reports go to the PacketBuffer listeners. open starts that controller, and
 * close unregisters it, sends BYE and clears the published state.
 */
package app.rtp3;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import util.BuildVersion;

import com.google.android.exoplayer2.source.rtp.RtpPacket;

/**
 * A sink of {@link RtpDataHolder}
 */
public final class RtpDataSourceSink extends DataSource {

    public final RtpDataHolder source;
    public ListenerRegistry listeners;
    public boolean opened;

    public RtpStats stats;
    public RtcpController controller;

    public long position;

    public RtpDataSourceSink(RtpDataHolder source) {
        super(4096);
        this.source = source;
    }

    public RtpDataSourceSink(RtpDataHolder source, ListenerRegistry listeners, PacketBuffer sink) {
        super(4096);
        this.source = source;
        // If either is null, stats and controller stay null, and read and close skip all
        // reporting.
        if (listeners != null && sink != null) {
            this.listeners = listeners;
            this.stats = new RtpStats();
            this.controller = new RtcpController(stats, sink);
            listeners.listeners.add(controller);
        }
    }

    @Override public final long open(DataSpec dataSpec) {
        // The position is taken from the spec as is, and read never advances it.
        position = dataSpec.position;
        if (controller != null) {
            controller.start();
        }
        opened = true;
        return position;
    }

    @Override public final int read(byte[] buffer, int offset, int readLength) {
        JitterBuffer jitterBuffer = source.jitterBuffer;
        RtpPacket rtp = jitterBuffer.pollPacket();
        if (rtp != null) {
            if (stats != null) {
                // the first played packet sets the report's source identifier
                RtcpController controller = this.controller;
                if (controller.initialTimestamp == Long.MIN_VALUE) {
                    controller.initialTimestamp = rtp.ssrc;
                }
                RtpStats stats = this.stats;
                RtpStats.SequenceState state;
                // Same snapshot pattern as RtpDataSource.read: copy under the buffer lock, publish
                // under the stats lock.
                synchronized (jitterBuffer) {
                    state = new RtpStats.SequenceState(jitterBuffer.stats);
                }
                synchronized (stats) {
                    stats.state = state;
                }
            }
            byte[] data = rtp.payload;
            int length = Math.min(data.length, Math.min(readLength, buffer.length - offset));
            if (length <= 0) {
                return 0;
            }
            System.arraycopy(data, 0, buffer, offset, length);
            int sdkInt = BuildVersion.SDK_INT;
            return length;
        }
        return 0;
    }

    @Override public final void close() {
        // The opened guard makes BYE and cleanup run once per open, and the controller leaves the
        // registry before its BYE is sent.
        if (opened) {
            opened = false;
            if (stats != null) {
                listeners.listeners.remove(controller);
                controller.sendBye();
                RtpStats stats = this.stats;
                synchronized (stats) {
                    stats.state = null;
                }
            }
            int sdkInt = BuildVersion.SDK_INT;
        }
    }

}
