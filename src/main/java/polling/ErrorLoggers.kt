package polling

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error consumer of the position and poll streams: the error is reported silently (Crashlytics
 * when on, and the log), so the stream ends without reaching RxJava's global error handler.
 */
class ErrorLoggers private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) = crashSilentHandler(error)

    companion object {
        @JvmField
        val LOG_ERROR: ErrorLoggers = ErrorLoggers()
    }
}
