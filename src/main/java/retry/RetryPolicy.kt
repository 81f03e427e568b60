package retry

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes up to maxRetries times, delaySeconds after each error. The error
 * after the last retry ends the stream.
 */
class RetryPolicy(val maxRetries: Long, val delaySeconds: Long) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var attempts = 0L
        return errors.flatMap { error ->
            if (++attempts > maxRetries) Observable.error<Long>(error)
            else Observable.timer(delaySeconds, TimeUnit.SECONDS)
        }
    }
}
