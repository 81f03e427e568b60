// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.SampleStream.
package c3;

import java.io.IOException;

public interface i_2 {
    boolean isReady();

    /** maybeThrowError */
    void b() throws IOException;

    /** readData: -5 format read, -4 buffer read, -3 nothing read */
    int c(j2.p_2 formatHolder, m2.e_2 buffer, boolean formatRequired);

    /** skipData */
    int d(long positionUs);
}
