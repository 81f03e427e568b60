package app.call.flow

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error handlers of the call flow subscriptions.
 */
object ErrorPosters {

    @JvmField val postWrappedError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
