package app.menu

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Configure RxJava2 retry retried methods with a delay.
 * By default the delay is 2000ms with a target of 3 retries.
 *
 * For example: Observable.just("zip")
 *      .doOnNext(in -> {
 *          throw new IllegalStateException();
 *      })
 *      .doOnError(t -> System.out.println("onError"))
 *      .retryWhen(new RetryWithDelay())
 */
class RetryWithDelay @JvmOverloads constructor(
    private val delayMillis: Long = 2000,
    private val scheduler: Scheduler = Schedulers.computation()
) : Function<Observable<Throwable>, ObservableSource<*>> {

    private var retryCount: Int = 0
    private val maxAttempts = 3

    override fun apply(attempts: Observable<Throwable>): ObservableSource<*> {
        // Each error waits delayMillis before the source is resubscribed; once maxAttempts
        // retries were made, the error is passed on.
        return attempts.flatMap { throwable ->
            if (retryCount++ < maxAttempts) {
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler)
            } else {
                Observable.error<Long>(throwable)
            }
        }
    }
}
