/*
 * When invoked as a function, adds the given feature scope to an event sink for indoor position
 * events.
 */
package app.indoor5

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.sse.cache.EventSink
import app.indoor5.IndoorFeature.FeatureScope

internal class SubscribeIndoorPositionAction(private val subscriber: FeatureScope) : (EventSink) -> Unit {

    override fun invoke(sink: EventSink) {
        sink.add(subscriber, Event.INDOOR_POSITION)
    }
}
