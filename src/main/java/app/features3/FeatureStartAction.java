/*
 * Function queued on the bus when a feature starts; it hands the feature and its children to the
 * given EventSink through addAll and returns null.
 */
package app.features3;

import app.sse.cache.EventSink;
import app.feature3.ItemSource;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public final class FeatureStartAction implements Function1 {

    public final ItemSource feature;
    public final Collection pending;

    public FeatureStartAction(ItemSource feature, Collection pending) {
        this.feature = feature;
        this.pending = pending;
    }

    @Override
    public final Object invoke(Object obj) {
        final ItemSource feature = this.feature;
        final Collection pending = this.pending;
        final EventSink eventSink = (EventSink) obj;

        eventSink.addAll(feature, pending);
        return null;
    }
}
