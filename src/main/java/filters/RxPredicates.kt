package filters

import app.connection3.ConnectionInfo
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Filters of the emergency flow: synchronised connection states, the end of the silent countdown,
 * and the sink of the PTT timeout stream.
 */
object RxPredicates {
    /**
     * Passes the last value of the silent countdown, when no seconds remain.
     */
    @JvmField val countdownFilter: Predicate<Long> = Predicate { it == 0L }

    /**
     * The PTT timeout stream is subscribed for the work of its doOnNext steps; its values end here.
     */
    @JvmField val pttEventConsumer: Consumer<Long> = Consumer { }

    @JvmField val synchronisedFilter: Predicate<ConnectionInfo> =
        Predicate { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
