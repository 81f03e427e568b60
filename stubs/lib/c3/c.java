// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.MediaPeriod (with the RTSP fork's pause). Member names as R8 left them.
package c3;

import java.io.IOException;

public interface c {
    /** Callback of a period being prepared. */
    interface a_2 {
    }

    /** discardBuffer */
    void n(long positionUs);

    /** prepare */
    void f(a_2 callback, long positionUs);

    /** getAdjustedSeekPositionUs */
    long a(long positionUs, j2.b0_2 seekParameters);

    /** play (RTSP fork) */
    void g();

    /** maybeThrowPrepareError */
    void h() throws IOException;

    /** readDiscontinuity */
    long e();

    /** getBufferedPositionUs */
    long l();

    /** getNextLoadPositionUs */
    long b();

    /** continueLoading */
    boolean i(long positionUs);

    /** seekToUs */
    long c(long positionUs);

    /** discardBuffer up to a position */
    void m(long positionUs, boolean toKeyframe);

    /** getTrackGroups */
    l_2 k();

    /** selectTracks */
    long d(u3.f[] selections, boolean[] mayRetainStreamFlags, i_2[] streams, boolean[] streamResetFlags, long positionUs);

    /** pause (RTSP fork) */
    void pause();
}
