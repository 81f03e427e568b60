package app.defaults

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error handlers for subscriptions that need no handling of their own: the error is recorded and
 * logged.
 */
object DefaultHandlers {

    @JvmField val DEFAULT_HANDLER_29: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
