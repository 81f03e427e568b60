package app.defaults

import app.emergency5.ActionDispatcher
import io.reactivex.functions.Consumer

/**
 * Error handlers for subscriptions that need no handling of their own: the error is recorded and
 * logged by the shared dispatcher of that kind.
 */
object DefaultHandlers {
    @Suppress("UNCHECKED_CAST")
    @JvmField val DEFAULT_HANDLER_29: Consumer<Throwable> = ActionDispatcher.DEFAULT_HANDLER_29 as Consumer<Throwable>
}
