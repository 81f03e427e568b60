package app.rx.handlers

import app.errors.ErrorConsumers
import io.reactivex.functions.Consumer

object RxHandlers {

    /**
     * The app's common error consumer: a failed stream is reported silently.
     */
    @JvmField
    val onError: Consumer<Throwable> = ErrorConsumers
}
