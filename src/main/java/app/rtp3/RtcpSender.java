/*
 * Pairs the datagram sink for outgoing reports with a single-thread executor, so queued sends run
 * one at a time in submission order; RtcpController.sendReport casts callback back to the
 * controller to shut it down after a BYE.
 */
package app.rtp3;

import com.google.android.exoplayer2.upstream.DatagramSender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RtcpSender {

    public interface SendCallback {}

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final DatagramSender sink;
    public final SendCallback callback;

    public RtcpSender(DatagramSender sink, SendCallback callback) {
        this.sink = sink;
        this.callback = callback;
    }

}
