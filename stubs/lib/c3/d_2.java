// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.MediaSource (d_2.a_2 = MediaPeriodId).
package c3;

public interface d_2 {
    /** Identifies a period of a source by its period uid. */
    final class a_2 {
        public final Object a;

        public a_2(Object periodUid) {
            this.a = periodUid;
        }
    }
}
