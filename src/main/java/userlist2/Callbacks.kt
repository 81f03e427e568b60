package userlist2

import app.errors.ErrorConsumers
import io.reactivex.functions.Consumer

/**
 * Error consumers of rx subscriptions under the names their subscribers use: each is the app's
 * common error consumer, which records the error with Crashlytics when reporting is on, and logs it.
 */
object Callbacks {
    @JvmField
    val itemLogger: Consumer<Throwable> = ErrorConsumers

    @JvmField
    val connectedErrorHandler: Consumer<Throwable> = ErrorConsumers

    @JvmField
    val sixteenthLogger: Consumer<Throwable> = ErrorConsumers

    @JvmField
    val ERROR_CONSUMER: Consumer<Throwable> = ErrorConsumers
}
