package app.rx.timeout

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscriber

/**
 * Mirrors [source] and fails with a TimeoutException when no item arrives within the configured time.
 */
class TimeoutFlowable<T>(private val source: Flowable<T>, private val config: TimeoutConfig) : Flowable<T>() {

    override fun subscribeActual(subscriber: Subscriber<in T>) {
        source.timeout(config.timeoutSeconds, TimeUnit.SECONDS, config.scheduler).subscribe(subscriber)
    }
}
