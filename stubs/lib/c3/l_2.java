// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.TrackGroupArray.
package c3;

public final class l_2 {
    /** Number of groups. */
    public final int a;
    public final k_2[] b;

    public l_2(k_2... groups) {
        this.b = groups;
        this.a = groups.length;
    }

    /** indexOf: the index of the group, or -1. */
    public int a(k_2 group) {
        for (int i = 0; i < a; i++) {
            if (b[i] == group) return i;
        }
        return -1;
    }
}
