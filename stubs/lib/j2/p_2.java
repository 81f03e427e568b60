// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: FormatHolder.
package j2;

public final class p_2 {
    /** format */
    public o_2 a;
}
