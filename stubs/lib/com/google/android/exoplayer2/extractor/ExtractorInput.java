// Stand-in for the ExoPlayer RTP fork's extractor input (the fork is not published): reads the
// stream, and peeks at bytes ahead without consuming them.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {

    /** Returns the number of bytes read, or -1 at the end of the input. */
    int read(byte[] target, int offset, int length) throws IOException;

    /** Copies up to length bytes ahead of the peek position, returning how many were available. */
    int peek(byte[] target, int offset, int length);

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();

    /** Skips up to length bytes, returning how many were skipped, or -1 at the end of the input. */
    default int skip(int length) throws IOException {
        return read(new byte[length], 0, length);
    }
}
