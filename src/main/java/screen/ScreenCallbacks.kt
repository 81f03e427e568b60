package screen

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import logging.crashSilentHandler

/**
 * Stream functions of the emergency screen: the PTT timeout filter and the silent error consumers
 * of the coem config and PTT streams.
 */
object ScreenCallbacks {
    /**
     * Passes remaining PTT timeout values; the negative markers a stopped timer pushes are dropped.
     */
    @JvmField val timerFilter: Predicate<Long> = Predicate { it >= 0L }
    @JvmField val coemError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val pttError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
