package rxfunctions

import app.connection3.ConnectionInfo
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Maps the first connection state of a send to whether it is synchronised.
 */
object CommonFunctions {
    /**
     * Resubscribes a failed stream 5 seconds after each error, whatever the error is.
     */
    @JvmField val retryHandler: Function<Observable<Throwable>, Observable<Long>> =
        Function { errors -> errors.flatMap { Observable.timer(5L, TimeUnit.SECONDS) } }

    @JvmField val toConnected: Function<ConnectionInfo, Boolean> =
        Function { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
