// Stand-in for the ExoPlayer RTP fork's extractor interface (the fork is not published): an
// extractor checks (sniff) and reads a stream from an ExtractorInput until it is released.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface Extractor {

    boolean sniff(ExtractorInput input);

    /** Returns 0 to be called again, or -1 at the end of the input. */
    int read(ExtractorInput input) throws IOException;

    void release();
}
