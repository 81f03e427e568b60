package app.call.flow

import app.errors.ErrorConsumers
import io.reactivex.functions.Consumer

/**
 * Error handlers of the call flow subscriptions.
 */
object ErrorPosters {
    @JvmField val postWrappedError: Consumer<Throwable> = ErrorConsumers
}
