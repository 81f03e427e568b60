package userlist2

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error consumers of rx subscriptions: each records the error with Crashlytics when reporting is
 * on, and logs it.
 */
class Callbacks private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) = crashSilentHandler(error)

    companion object {
        @JvmField
        val itemLogger = Callbacks()

        @JvmField
        val connectedErrorHandler = Callbacks()

        @JvmField
        val sixteenthLogger = Callbacks()

        @JvmField
        val ERROR_CONSUMER = Callbacks()
    }
}
