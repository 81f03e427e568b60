// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: source.MediaSourceEventListener (f.a_2 = EventDispatcher).
package c3;

import java.util.concurrent.CopyOnWriteArrayList;

public interface f {
    /** Hands media source events to the listeners of c, for one period. */
    final class a_2 {
        public final CopyOnWriteArrayList<Object> c;
        public final d_2.a_2 d;

        public a_2(CopyOnWriteArrayList<Object> listeners, d_2.a_2 mediaPeriodId) {
            this.c = listeners;
            this.d = mediaPeriodId;
        }
    }
}
