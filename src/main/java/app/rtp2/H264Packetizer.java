package app.rtp2;

import java.nio.ByteBuffer;

import streaming.RtpSender;

/**
 * H.264 over RTP (RFC 6184): a NAL unit that fits is sent as a single-NAL packet, a larger one as
 * FU-A fragments. A leading Annex B start code is skipped.
 */
public final class H264Packetizer extends VideoPacketizer {
    public H264Packetizer() {
        super((byte) 96);
    }

    @Override
    protected int packetize(RtpSender sender, ByteBuffer frame, int payloadOffset) {
        skipStartCode(frame);
        byte[] buffer = sender.headerBuffer;
        int length = frame.remaining();
        if (length <= MAX_PACKET - payloadOffset) {
            frame.get(buffer, payloadOffset, length);
            sender.setMarker();
            return sender.send(payloadOffset + length);
        }
        byte nalHeader = frame.get();
        length--;
        // FU indicator: the NAL's NRI with type 28; FU header: start bit and the NAL type
        buffer[payloadOffset] = (byte) ((nalHeader & 0x60) | 28);
        buffer[payloadOffset + 1] = (byte) (0x80 | (nalHeader & 0x1f));
        int result = 0;
        int maxChunk = MAX_PACKET - payloadOffset - 2;
        while (length > 0) {
            int chunk = Math.min(length, maxChunk);
            frame.get(buffer, payloadOffset + 2, chunk);
            length -= chunk;
            if (length == 0) {
                buffer[payloadOffset + 1] |= 0x40;
                sender.setMarker();
            }
            result = sender.send(payloadOffset + 2 + chunk);
            buffer[payloadOffset + 1] &= ~0x80;
        }
        return result;
    }

    private static void skipStartCode(ByteBuffer frame) {
        int p = frame.position();
        if (frame.remaining() >= 4 && frame.get(p) == 0 && frame.get(p + 1) == 0) {
            if (frame.get(p + 2) == 1) {
                frame.position(p + 3);
            } else if (frame.get(p + 2) == 0 && frame.get(p + 3) == 1) {
                frame.position(p + 4);
            }
        }
    }
}
