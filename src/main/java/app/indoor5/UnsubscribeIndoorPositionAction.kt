/*
 * When invoked as a function, removes the given feature scope's indoor position subscription from
 * an event sink.
 */
package app.indoor5

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.sse.cache.EventSink
import app.indoor5.IndoorFeature.FeatureScope

internal class UnsubscribeIndoorPositionAction(private val subscriber: FeatureScope) : (EventSink) -> Unit {

    override fun invoke(sink: EventSink) {
        sink.remove(subscriber, Event.INDOOR_POSITION)
    }
}
