// Stand-in for the ExoPlayer RTP fork's com.google.android.exoplayer2.source.rtp.RtpPacket (the
// fork is not published): the fixed RTP header fields and the payload of one datagram.
package com.google.android.exoplayer2.source.rtp;

import com.google.android.exoplayer2.extractor.ExtractorInput;

public final class RtpPacket {

    public final boolean marker;
    public final int payloadType;
    public final int sequenceNumber;
    public final long timestamp;
    public final long ssrc;
    public final byte[] payload;

    private RtpPacket(boolean marker, int payloadType, int sequenceNumber, long timestamp, long ssrc, byte[] payload) {
        this.marker = marker;
        this.payloadType = payloadType;
        this.sequenceNumber = sequenceNumber;
        this.timestamp = timestamp;
        this.ssrc = ssrc;
        this.payload = payload;
    }

    /**
     * Parses the first length bytes of data as one RTP packet: version 2, CSRC list, header
     * extension and padding are taken into account. Returns null for anything else, RTCP (types
     * 72..76 with the marker bit) included. Every payload type is accepted; the last argument is
     * what the callers know of the stream's payload types (-1 or a count) and is not needed here.
     */
    public static RtpPacket parse(byte[] data, int length, int payloadTypes) {
        if (length < 12 || (data[0] & 0xc0) != 0x80) {
            return null;
        }
        boolean padding = (data[0] & 0x20) != 0;
        boolean extension = (data[0] & 0x10) != 0;
        int csrcCount = data[0] & 0x0f;
        boolean marker = (data[1] & 0x80) != 0;
        int type = data[1] & 0x7f;
        if (type >= 72 && type <= 76) {
            return null;
        }
        int sequenceNumber = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        long timestamp = readUnsignedInt(data, 4);
        long ssrc = readUnsignedInt(data, 8);
        int offset = 12 + csrcCount * 4;
        if (extension) {
            if (offset + 4 > length) {
                return null;
            }
            int extensionWords = ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
            offset += 4 + extensionWords * 4;
        }
        int end = length;
        if (padding) {
            end -= data[length - 1] & 0xff;
        }
        if (offset > end) {
            return null;
        }
        byte[] payload = new byte[end - offset];
        System.arraycopy(data, offset, payload, 0, payload.length);
        return new RtpPacket(marker, type, sequenceNumber, timestamp, ssrc, payload);
    }

    /**
     * Peeks at the start of the input: returns the RTP header length (fixed part, CSRC list and
     * header extension) when it begins with an RTP version 2 header, otherwise 0.
     */
    public static int probe(ExtractorInput input) {
        // fixed header, up to 15 CSRC ids and the extension header
        byte[] header = new byte[12 + 15 * 4 + 4];
        int available = input.peek(header, 0, header.length);
        input.resetPeekPosition();
        if (available < 12 || (header[0] & 0xc0) != 0x80) {
            return 0;
        }
        int type = header[1] & 0x7f;
        if (type >= 72 && type <= 76) {
            return 0;
        }
        int length = 12 + (header[0] & 0x0f) * 4;
        if ((header[0] & 0x10) != 0) {
            if (length + 4 > available) {
                return 0;
            }
            length += 4 + (((header[length + 2] & 0xff) << 8) | (header[length + 3] & 0xff)) * 4;
        }
        return length;
    }

    private static long readUnsignedInt(byte[] data, int offset) {
        return ((long) (data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
