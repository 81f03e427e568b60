package screen

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Reports a failed panic-call stream silently.
 */
object ScreenErrors {
    @JvmField val panicCallError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
