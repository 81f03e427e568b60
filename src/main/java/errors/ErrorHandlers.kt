package errors

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error consumers of the emergency flow's streams: each reports the error silently, so a failed
 * stream ends without reaching RxJava's global error handler.
 */
object ErrorHandlers {
    @JvmField val cancelDialogError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val incomingEventsError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val reconnectError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val calriRenError: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
    @JvmField val LOG: Consumer<Throwable> = app.errors.ErrorConsumers.LOG
}
