// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.extractor.TrackOutput (not served on
// Maven here): only the members the project calls.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** Receives the format and the samples of one track. */
public interface TrackOutput {

    /** Encryption data of a sample; the project passes null, its samples being clear. */
    final class CryptoData {
    }

    void format(Format format);

    /** Takes the next {@code length} bytes of {@code data} as sample data, advancing its position. */
    void sampleData(ParsableByteArray data, int length);

    /**
     * Closes a sample made of the last {@code size} bytes written, {@code offset} bytes before the
     * end of the written data.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
