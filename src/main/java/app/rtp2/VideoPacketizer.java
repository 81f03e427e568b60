package app.rtp2;

import java.nio.ByteBuffer;

import streaming.RtpSender;

/**
 * Cuts encoded video frames into RTP packets of one payload format and sends them through an
 * RtpSender, whose headerBuffer holds the RTP header at headerOffset and the payload after it.
 */
public abstract class VideoPacketizer {
    /** Largest packet, RTP header and payload, counted from the start of headerBuffer. */
    public static final int MAX_PACKET = 3896;

    public final byte payloadType;

    protected VideoPacketizer(byte payloadType) {
        this.payloadType = payloadType;
    }

    /**
     * Sends one frame (from its position to its limit) with the 90 kHz timestamp of ptsMs.
     * Returns the last send result: 0 when sent, negative on a send error.
     */
    public final int sendFrame(RtpSender sender, ByteBuffer frame, long ptsMs) {
        sender.setPayloadType(payloadType);
        int offset = sender.headerOffset;
        sender.writeBigEndian(ptsMs * 90L, offset + 4, offset + 8);
        return packetize(sender, frame, offset + 12);
    }

    /** Writes the payloads from payloadOffset on and sends them, the last one with the marker. */
    protected abstract int packetize(RtpSender sender, ByteBuffer frame, int payloadOffset);
}
