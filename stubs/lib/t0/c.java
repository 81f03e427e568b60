// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: the timestamp adjuster its samplers share (first sample timestamp and
// the clock ratio of the RTP timestamps).
package t0;

public final class c {
    /** first sample timestamp, or Integer.MIN_VALUE until the first sample sets it */
    public long a;
    public final int b;
    public final int c;

    public c(long firstSampleTimestamp, int clockNumerator, int clockDenominator) {
        this.a = firstSampleTimestamp;
        this.b = clockNumerator;
        this.c = clockDenominator;
    }
}
