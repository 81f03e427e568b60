/*
 * Builds RTCP receiver reports from the RtpStats snapshot that the data sources publish, and takes
 * in sender reports through onSenderReport. After start, reportTask runs on a single-thread
 * executor, sleeping a random interval and calling sendReport until started clears; sendBye clears
 * it and sends a final report with a BYE. Depending on the constructor, packets go out through an
 * RtcpSender executor, through a UdpDataSource that the controller owns together with an
 * RtcpReportReceiver, or synchronously to PacketBuffer listeners. The interval counters and the
 * last sender report values carry state from one report to the next.
 */
package app.rtp3;

import app.wire.Attribute;
import app.wire.AttributeGroup;
import app.wire.AttributesPacket;
import app.wire.ByePacket;
import app.wire.HeapStats;
import app.wire.Packet;
import app.wire.RtcpCompound;
import app.wire.Sample;
import app.wire.SamplesPacket;
import app.wire.StatsPacket;

import com.google.android.exoplayer2.upstream.DatagramSender;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class RtcpController implements RtcpReportReceiver.ReportListener, RtcpSender.SendCallback {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public UdpDataSource dataSource;
    public final RtpStats stats;

    // source identifier put into the report block and the BYE packet
    public long initialTimestamp;
    // identifier of this side
    public long ssrc;


    /**
     * Totals of the previous report, used for the interval loss fraction.
     */
    public int lastPacketsSent;
    /**
     * Holds the received count from the previous report.
     */
    public int lastOctetsSent;

    //middle 32 bits of the last sender report timestamp and its arrival time
    public volatile long lastReceiveTime;
    /**
     * Zero until a sender report arrives; while it is zero, reports carry no delay since the last
     * sender report.
     */
    public volatile long roundTripDelay;

    public volatile boolean started;

    /**
     * No receiver is made here; in shared mode RtpDataSource passes incoming sender reports to
     * onSenderReport from its own read.
     */
    public RtcpController(RtpStats stats, DatagramSender sink) {
        this.dataSource = null;
        this.stats = stats;
        this.sender = new RtcpSender(sink, this);
        this.ssrc = new Random().nextLong();
        this.initialTimestamp = Long.MIN_VALUE;
    }

    /**
     * Creates its own UDP data source, with a receiver for incoming reports.
     *
     * @param stats     the statistics controller
     */
    public RtcpController(RtpStats stats) {
        this.dataSource = new UdpDataSource();
        this.stats = stats;
        this.sender = new RtcpSender(dataSource, this);
        this.receiver = new RtcpReportReceiver(dataSource, this);
        this.ssrc = new Random().nextLong();
        this.initialTimestamp = Long.MIN_VALUE;
    }

    /**
     * Buffered mode: with sender null, sendReport hands packets straight to the PacketBuffer
     * listeners on the calling thread.
     */
    public RtcpController(RtpStats stats, PacketBuffer sink) {
        this.dataSource = null;
        this.stats = stats;
        this.sender = null;
        this.outputBuffer = sink;
        this.ssrc = new Random().nextLong();
        this.initialTimestamp = Long.MIN_VALUE;
    }

    /**
     * The loop exits after the sleep during which started cleared, and the second check keeps a
     * regular report from following a BYE. However the loop ends, the executor is shut down, so a
     * later start on this controller has its task rejected.
     */
    public Runnable reportTask = new Runnable() {
        @Override public void run() {
            try {
                while (!Thread.currentThread().isInterrupted() && started) {
                    Thread.sleep(computeReportInterval());
                    if (started) sendReport(false);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RejectedExecutionException e) {
                //don't shutdown if already has shutdown
                if (!executor.isShutdown()) executor.shutdown();
            } finally {
                //stop the report executor once reporting ends
                if (!executor.isShutdown()) executor.shutdown();
            }
        }
    };

    private long computeReportInterval() {
        // nextInt(999) gives 0 to 998, so the wait is 2500 to 7490 ms; for example 400 gives 2000
        // + 2500 = 4500 ms.
        return new Random().nextInt(999) * 5000L / 1000L + 2500L;
    }

    public final void sendBye() {
        // Only the first call after start sends anything; started is cleared first so the loop
        // does not send once more.
        if (started) {
            started = false;
            sendReport(true);
        }
    }

    public PacketBuffer outputBuffer;

    public RtcpSender sender; //this is null when buffered mode is enabled
    public RtcpReportReceiver receiver; //this is null unless the controller owns its data source

    public final void onSenderReport(StatsPacket pkt) {
        HeapStats stats = pkt.stats;
        long received = stats.bytesAllocated;
        long delay = stats.bytesFree;

        // The first sender report's timestamp fills the identifier only if no played packet has
        // set it already.
        if (this.initialTimestamp == Long.MIN_VALUE) {
            this.initialTimestamp = pkt.timestamp;
        }

        // Keeps bits 16 to 47 of the joined value, that is the low 16 bits of received over the
        // high 16 bits of delay: 0x12345678 and 0x9ABCDEF0 give 0x56789ABC.
        roundTripDelay = (((received << 32) | delay) & 0x0000_FFFFFFFF_0000L) >>> 16;

        lastReceiveTime = System.currentTimeMillis();
    }

    public final void start() {
        if (outputBuffer == null && sender == null) {
            throw new IllegalStateException("None internal outgoing or data sink was found");
        }
        if (!started) {
            started = true;
            executor.execute(reportTask);
        }
    }

    public final void shutdown() {
        if (!executor.isShutdown()) executor.shutdown();
        // Only a controller that owns its data source has a receiver; its HandlerThread is quit,
        // and the flags keep open from posting the read loop again.
        if (receiver != null) {
            if (!receiver.stopped) {
                this.receiver.thread.quit();
                this.receiver.stopped = true;
                if (this.receiver.running) this.receiver.running = false;
            }
            final UdpDataSource source = this.dataSource;
            try {
                // Closed on the sender executor so that an already queued BYE is sent first.
                sender.executor.execute(new Runnable() {
                    @Override public void run() {
                        source.close();
                    }
                });
            } catch (RejectedExecutionException e) {
                source.close();
            }
        }
        // shutdown still runs tasks that are already queued, including the close above, but
        // refuses new ones.
        if (sender != null && !sender.executor.isShutdown()) sender.executor.shutdown();
    }

    public final void sendReport(boolean bye) {
        RtcpCompound pkt = null;
        RtpStats.SequenceState state;

        // The copy is taken under the stats lock so that every value below comes from one
        // snapshot. A null state, before the first played packet or after close, builds no packet.
        synchronized (stats) {
            state = stats.state != null ? new RtpStats.SequenceState(stats.state) : null;
        }

        if (state != null) {
            // For example, baseSeq 99, maxSeq 299 and cycles 0 give 299 - 100 = 199 expected.
            int expectedPkts = (state.maxSeq + state.cycles) - (state.baseSeq + 1);
            // Capped at 0xFFFFFF, the largest 24-bit count.
            int lostPkts = Math.min(expectedPkts - state.received, 0xFF_FF_FF);
            int expectedInterval = expectedPkts - lastPacketsSent;
            lastPacketsSent = expectedPkts;
            int receivedInterval = state.received - lastOctetsSent;
            lastOctetsSent = state.received;
            int lossRate = expectedInterval - receivedInterval;
            // The share lost in this interval, in 1/256 units: expected 200 and received 190 give
            // 10 * 256 / 200 = 12. No expected packets, or more received than expected, gives 0.
            int fractionLost = (expectedInterval == 0 || lossRate <= 0) ? 0 : (lossRate << 8) / expectedInterval;

            long delay = 0;
            if (roundTripDelay > 0) {
                delay = System.currentTimeMillis() - lastReceiveTime;
                // Milliseconds since the last sender report, converted to 1/65536 s units; for
                // example 500 ms gives 32768.
                delay = (delay * 0x10000 / 1000);
            }
            // In order, the builder fields carry the source identifier, the fraction lost, the
            // cumulative loss, the extended highest sequence, the jitter, the last sender report
            // value and the delay since it.
            Sample.SampleBuilder sampleBuilder = new Sample.SampleBuilder();
            sampleBuilder.timestampNanosBuilder = this.initialTimestamp;
            sampleBuilder.cpuLoadBuilder = fractionLost;
            sampleBuilder.flagsBuilder = lostPkts;
            // For example, maxSeq 5 after one wrap gives 5 + 65536 = 65541.
            sampleBuilder.minBytesBuilder = state.maxSeq + (state.cycles << 16);
            sampleBuilder.maxBytesBuilder = state.jitter;
            sampleBuilder.allocBytesBuilder = roundTripDelay;
            sampleBuilder.freeBytesBuilder = delay;
            Sample rr = new Sample(sampleBuilder);

            SamplesPacket.SamplesPacketBuilder reportBuilder = new SamplesPacket.SamplesPacketBuilder();
            reportBuilder.startTime = ssrc;
            reportBuilder.sampleList = new Sample[] { rr };
            SamplesPacket report = new SamplesPacket(reportBuilder);
            RtcpCompound.Builder rtcpCompoundBuilder = new RtcpCompound.Builder();
            rtcpCompoundBuilder.add(report);

            if (bye) {
                ByePacket.Builder byeBuilder = new ByePacket.Builder();
                byeBuilder.sources = new long[] { initialTimestamp };
                rtcpCompoundBuilder.add(new ByePacket(byeBuilder));
            } else {
                // a source description naming the player library
                AttributesPacket.AttributesPacketBuilder sdesBuilder = new AttributesPacket.AttributesPacketBuilder();
                AttributeGroup[] groups = new AttributeGroup[1];
                AttributeGroup.Builder groupBuilder = new AttributeGroup.Builder();
                groupBuilder.ssrc = ssrc;
                Attribute[] attributes = new Attribute[1];
                Attribute.AttributeBuilder attributeBuilder = new Attribute.AttributeBuilder();
                attributeBuilder.keyBuilder = 1;
                byte[] value = "ExoPlayerLib/2.9.0".getBytes();
                if (value != null) {
                    attributeBuilder.valueBuilder = value;
                }
                attributes[0] = new Attribute(attributeBuilder);
                groupBuilder.attributes = attributes;
                groups[0] = new AttributeGroup(groupBuilder);
                sdesBuilder.groups = groups;
                rtcpCompoundBuilder.add(new AttributesPacket(sdesBuilder));
            }
            pkt = new RtcpCompound(rtcpCompoundBuilder);
        }

        //deliver synchronously to the local packet buffer
        if (pkt != null && this.outputBuffer != null) {
            byte[] data = pkt.encode();
            PacketBuffer buffer = this.outputBuffer;
            // Nothing reaches the listeners unless ready is set, yet a BYE still shuts the
            // controller down below.
            if (buffer.ready) {
                System.arraycopy(data, 0, buffer.buffer, 0, data.length);
                Packet pack = Packet.parse(buffer.buffer, data.length);
                if (pack != null) {
                    for (PacketBuffer.PacketListener listener: buffer.listeners) {
                        listener.onPacket(pack);
                    }
                }
            }
            if (bye) {
                shutdown();
            }
        }
        else if (sender != null) {
            // Either a packet or null, when no state existed, is queued on the sender executor;
            // the task sends nothing for null.
            synchronized (sender) {
                try {
                    sender.executor.execute(new RtcpPacketSender(sender, pkt));
                } catch (RejectedExecutionException e) {
                    //silently ignore if already shutdown
                } finally {
                    // Here callback is this controller, so shutdown queues the source close behind
                    // this BYE.
                    if (bye) ((RtcpController) sender.callback).shutdown();
                }
            }
        }
    }

}
