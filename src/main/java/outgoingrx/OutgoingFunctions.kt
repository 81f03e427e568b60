package outgoingrx

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import logging.crashSilentHandler

/**
 * Stream functions for the user's own emergency events: the filter keeping active events, and
 * the silent error consumers of the outgoing streams.
 */
object OutgoingFunctions {
    /**
     * Passes only events the server marks active; an unknown state counts as not active.
     */
    @JvmField val isActive: Predicate<EmergencyEventData> = Predicate { it.active == true }
    @JvmField val outgoingError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val throwError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
