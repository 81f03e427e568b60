// Stand-in for ExoPlayer 2.11's MPEG-TS extractor (not served on Maven here): it takes the
// stream off the input one 188-byte TS packet at a time, but has no payload readers, so it
// outputs no track and no sample.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class TsExtractor implements Extractor {

    public static final int TS_PACKET_SIZE = 188;
    private static final int TS_SYNC_BYTE = 0x47;

    private final byte[] packet = new byte[TS_PACKET_SIZE];

    /** The mode and the payload reader flags select payload readers, which this stand-in lacks. */
    public TsExtractor(int mode, int defaultTsPayloadReaderFlags) {
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        byte[] first = new byte[1];
        int available = input.peek(first, 0, 1);
        input.resetPeekPosition();
        return available == 1 && (first[0] & 0xff) == TS_SYNC_BYTE;
    }

    @Override
    public int read(ExtractorInput input) throws IOException {
        return input.read(packet, 0, TS_PACKET_SIZE) == -1 ? -1 : 0;
    }

    @Override
    public void release() {
    }
}
