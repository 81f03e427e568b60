// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: util.Util.
package y3;

import android.os.Build;

public final class v_2 {
    /** SDK_INT */
    public static final int a = Build.VERSION.SDK_INT;

    private v_2() {
    }
}
