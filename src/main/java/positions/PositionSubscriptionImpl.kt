/*
 * Adds this object as a POSITION event listener through the controller's subscribeToEvents, and
 * later removes it, acting on a sink handed to each lambda. Subscribing adds the whole event list
 * in one call, while unsubscribing removes each event separately.
 */
package positions

import app.emergency4.EmergencyController
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import logging.log

class PositionSubscriptionImpl(
    private val gatewayHelper: EmergencyController
) : PositionSubscription {
    /**
     * Because subscribe and unsubscribe both iterate this list, more event types can be added here
     * alone.
     */
    private val events = listOf(Event.POSITION)

    override fun subscribe() {
        log {
            "subscribe to user positions updates ($events)"
        }
        gatewayHelper.subscribeToEvents {
            it.addAll(this@PositionSubscriptionImpl, events)
        }
    }

    override fun unsubscribe() {
        log {
            "unsubscribe from user positions updates ($events)"
        }
        gatewayHelper.subscribeToEvents { sink ->
            events.forEach {
                sink.remove(this@PositionSubscriptionImpl, it)
            }
        }
    }
}
