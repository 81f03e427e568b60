package app.rtp2;

import java.nio.ByteBuffer;

import streaming.RtpSender;

/**
 * H.263+ over RTP (RFC 4629): each packet gets the two-byte payload header. The first packet of
 * a picture drops the picture start code's two zero bytes and sets the P bit instead.
 */
public final class H263Packetizer extends VideoPacketizer {
    public H263Packetizer() {
        super((byte) 96);
    }

    @Override
    protected int packetize(RtpSender sender, ByteBuffer frame, int payloadOffset) {
        byte[] buffer = sender.headerBuffer;
        boolean pictureStart = frame.remaining() >= 2 && frame.get(frame.position()) == 0 && frame.get(frame.position() + 1) == 0;
        if (pictureStart) {
            frame.position(frame.position() + 2);
        }
        int result = 0;
        int maxChunk = MAX_PACKET - payloadOffset - 2;
        boolean first = true;
        do {
            int chunk = Math.min(frame.remaining(), maxChunk);
            buffer[payloadOffset] = (byte) (first && pictureStart ? 0x04 : 0x00);
            buffer[payloadOffset + 1] = 0;
            frame.get(buffer, payloadOffset + 2, chunk);
            if (!frame.hasRemaining()) sender.setMarker();
            result = sender.send(payloadOffset + 2 + chunk);
            first = false;
        } while (frame.hasRemaining() && result >= 0);
        return result;
    }
}
