// Stand-in for the ExoPlayer RTP fork's com.google.android.exoplayer2.upstream data source base
// (the fork is not published): a source opened on a DataSpec and read in chunks of at most
// maxPacketSize bytes.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public abstract class DataSource {

    /** Told when a received stream stalls for want of a key frame, and when that is over. */
    public interface ConnectionStatus {
        void setStalled(boolean stalled);
    }

    /** The player's listener for stalled streams; null when none is set. */
    public static volatile ConnectionStatus connectionStatus;

    public final int maxPacketSize;

    public DataSource(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    /** Returns the number of bytes that can be read, or -1 when unknown. */
    public abstract long open(DataSpec dataSpec) throws IOException;

    /** Returns the number of bytes read, 0 when none are ready, or -1 at the end. */
    public abstract int read(byte[] buffer, int offset, int readLength) throws IOException;

    public abstract void close();
}
