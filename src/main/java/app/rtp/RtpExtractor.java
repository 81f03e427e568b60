package app.rtp;

import extraction.SourceInput;
import extraction.StreamExtractor;

import java.util.Objects;

import packet.RtpPacket;

import ts.TransportStreamExtractor;

public final class RtpExtractor implements StreamExtractor {
    public final TransportStreamExtractor extractor;

    /**
     * Constructs an instance.
     */
    public RtpExtractor() {
        extractor = new TransportStreamExtractor(1,1);
    }

    @Override
    public int read(SourceInput input) {
        int offset = RtpPacket.headerLength(input);
        if(offset > 0) {
            input.skip(offset);
        }
        return extractor.read(input);
    }

    @Override
    public boolean sniff(SourceInput input) {
        int offset = RtpPacket.headerLength(input);
        return offset > 0;
    }


    @Override
    public void release() {
        Objects.requireNonNull(extractor);
    }
}
