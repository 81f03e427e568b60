package app.errors

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * The common error consumer of the app's streams: it reports the error silently (Crashlytics when
 * on, and the log), so a failed stream ends without reaching RxJava's global error handler.
 */
object ErrorConsumers : Consumer<Throwable> {
    override fun accept(error: Throwable) = crashSilentHandler(error)

    @JvmField val DEFAULT: Consumer<Throwable> = this
    @JvmField val LOG: Consumer<Throwable> = this
    @JvmField val logError: Consumer<Throwable> = this
}
