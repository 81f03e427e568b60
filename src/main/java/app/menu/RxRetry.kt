package app.menu

import app.rx.timeout.TimeoutConfig
import app.rx.timeout.TimeoutFlowable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

private infix fun Long.max(other: Long): Long = Math.max(this, other)

/**
 * Applies a 10 second timeout to the given Flowable.
 */
fun <T> withTimeout(downstream: Flowable<T>): Flowable<T> {
    val scheduler: Scheduler = Schedulers.computation()
    val config = TimeoutConfig(10L max 0L, scheduler)
    return TimeoutFlowable(downstream, config)
}

/**
 * Applies a 10 second timeout to the given Single.
 */
fun <T> withSingleTimeout(t1: Single<T>): Single<T> {
    val defaultValue = Single.error<T>(NoSuchElementException())
    return t1.timeout(10, TimeUnit.SECONDS, Schedulers.computation(), defaultValue)
}

/**
 * Returns a retry handler that passes the errors through [transformer]
 * before each delayed retry.
 */
fun delayedRetry(
    delaySeconds: Long,
    transformer: ObservableTransformer<Throwable?, Throwable?>
): (Observable<Throwable>) -> Observable<Long> = {
    it.compose(transformer)
        .flatMap(RetryAfterDelay(delaySeconds))
}
