// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: ExoPlayerLibraryInfo.
package j2;

import java.util.LinkedHashSet;

public final class n_2 {
    private static final LinkedHashSet<String> registeredModules = new LinkedHashSet<>();

    private n_2() {
    }

    /** registerModule */
    public static synchronized void a(String name) {
        registeredModules.add(name);
    }
}
