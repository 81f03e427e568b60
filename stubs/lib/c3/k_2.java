// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.TrackGroup.
package c3;

public final class k_2 {
    /** Number of formats. */
    public final int a;
    public final j2.o_2[] b;

    public k_2(j2.o_2... formats) {
        this.b = formats;
        this.a = formats.length;
    }
}
