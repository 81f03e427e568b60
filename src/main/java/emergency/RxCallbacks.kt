package emergency

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import logging.crashSilentHandler

/**
 * Stream functions of the PTT timeout results and of the emergency journal.
 */
object RxCallbacks {
    /**
     * Passes the result markers of the PTT timeout: 0 completed, -1 stopped, -2 no timer pending.
     */
    @JvmField val pttStateFilter: Predicate<Long> = Predicate { it == 0L || it == -1L || it == -2L }
    @JvmField val journalError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
