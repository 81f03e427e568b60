// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.BaseMediaSource. Only the members the project calls.
package c3;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class a_2 implements MediaSource, d_2 {
    /** The source's event dispatcher; periods derive theirs from its listeners. */
    public final f.a_2 b = new f.a_2(new CopyOnWriteArrayList<>(), null);

    /** createPeriod */
    public abstract c c(d_2.a_2 mediaPeriodId, x3.b_2 allocator);

    /** maybeThrowSourceInfoRefreshError */
    public abstract void f() throws IOException;

    /** releasePeriod */
    public abstract void a(c mediaPeriod);
}
