package logcallbacks

import io.reactivex.Notification
import io.reactivex.functions.Consumer
import logging.logDebug

object LoggingCallbacks {

    /**
     * Logs every signal of an indoor position request: each value, the error or the completion.
     */
    @JvmField
    val VARIANT_24: Consumer<Notification<*>> = Consumer { notification -> logDebug { "indoor positions: $notification" } }
}
