/*
 * Feeds RTP-framed input to a wrapped TsExtractor. read calls RtpPacket.probe, skips the returned
 * offset when it is positive, then hands the input to the wrapped extractor; sniff accepts input
 * only when that offset is positive.
 */
package app.rtp;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.util.Objects;

import com.google.android.exoplayer2.source.rtp.RtpPacket;

import com.google.android.exoplayer2.extractor.ts.TsExtractor;

public final class RtpExtractor implements Extractor {
    public final TsExtractor extractor;

    /**
     * Constructs an instance.
     */
    public RtpExtractor() {
        extractor = new TsExtractor(1,1);
    }

    @Override
    public int read(ExtractorInput input) throws IOException {
        // Probing runs on every read call, so each read first steps past whatever leading bytes
        // probe reports.
        int offset = RtpPacket.probe(input);
        if(offset > 0) {
            input.skip(offset);
        }
        return extractor.read(input);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        int offset = RtpPacket.probe(input);
        return offset > 0;
    }


    @Override
    public void release() {
        Objects.requireNonNull(extractor);
    }
}
