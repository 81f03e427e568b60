package rxutils

import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object RetryUtils {

    /**
     * Resubscribes to source after each error, waiting delayMillis on scheduler first; after
     * maxRetries retries the next error is passed on.
     */
    @JvmStatic
    fun <T> retryWithDelay(
        source: Observable<T>,
        maxRetries: Int,
        delayMillis: Long,
        scheduler: Scheduler
    ): Observable<T> = source.retryWhen { errors ->
        val retries = AtomicInteger(0)
        errors.flatMap { error ->
            if (retries.getAndIncrement() < maxRetries) {
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler)
            } else {
                Observable.error<Long>(error)
            }
        }
    }
}
