// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: util.Assertions.
package a8;

public final class a_2 {
    private a_2() {
    }

    /** checkState */
    public static void l(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
