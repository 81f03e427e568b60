/*
 * Function queued on the bus when a feature stops; it removes all of that feature's entries from
 * the given EventSink and returns null.
 */
package app.features3;

import app.sse.cache.EventSink;
import app.feature3.ItemSource;
import kotlin.jvm.functions.Function1;

public final class FeatureStopAction implements Function1 {

    public final ItemSource feature;

    public FeatureStopAction(ItemSource feature) {
        this.feature = feature;
    }

    @Override
    public final Object invoke(Object obj) {
        final ItemSource feature = this.feature;
        final EventSink eventSink = (EventSink) obj;

        eventSink.removeAll(feature);
        return null;
    }
}
