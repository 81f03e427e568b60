/*
 * Reads incoming RTCP datagrams from a DataSource on its own audio-priority HandlerThread and
 * passes each sender report to the listener, which it casts to RtcpController. The constructor
 * starts the thread, but reading begins only when receiveTask is posted to handler with running
 * set, as RtpDataSource.open does. The loop then blocks in read until running clears, the thread
 * is interrupted or a read throws IOException.
 */
package app.rtp3;

import android.os.Handler;
import android.os.HandlerThread;

import app.wire.Packet;
import app.wire.RtcpCompound;
import app.wire.StatsPacket;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class RtcpReportReceiver {

    public interface ReportListener {}

    public final Handler handler;
    public final HandlerThread thread;
    public final ReportListener listener;
    public final DataSource source;
    public final byte[] buffer;
    public Runnable receiveTask;

    public boolean running;
    public boolean stopped;

    public RtcpReportReceiver(DataSource source, ReportListener listener) {
        this.receiveTask = new Runnable() {
            @Override public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted() && running) {
                        try {
                            // Each read refills the 4096-byte buffer from the start, so a parsed
                            // packet must be handled before the next read.
                            int read = RtcpReportReceiver.this.source.read(RtcpReportReceiver.this.buffer, 0, RtcpReportReceiver.this.buffer.length);
                            Packet pkt = Packet.parse(RtcpReportReceiver.this.buffer, read);
                            if (pkt != null) {
                                // only sender reports (200) are handled, also inside compound packets (-1)
                                switch (pkt.type) {
                                    case 200:
                                        ((RtcpController) listener).onSenderReport((StatsPacket) pkt);
                                        break;
                                    case -1:
                                        RtcpCompound cpt = ((RtcpCompound) pkt);
                                        for (Packet p: cpt.packets) {
                                            if (p.type == 200) {
                                                ((RtcpController) listener).onSenderReport((StatsPacket) p);
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            // A failed read ends the loop; it restarts only if receiveTask is
                            // posted again with running set.
                            running = false;
                        }
                    }
                } finally {
                    handler.removeCallbacksAndMessages(receiveTask);
                }
            }
        };
        this.source = source;
        this.listener = listener;
        this.buffer = new byte[4096];
        // THREAD_PRIORITY_AUDIO gives the reader the scheduling priority Android uses for audio
        // threads.
        this.thread = new HandlerThread("RtcpReportReceiver:HandlerThread", android.os.Process.THREAD_PRIORITY_AUDIO);
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

}
