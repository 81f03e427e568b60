package app.telephony

import app.dispatch7.EventDispatcher
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Publishes whether a call is active. Each report of the source resets the watchdog
 * (EventDispatcher kind 2); when no report comes within the timeout, the call counts as over.
 */
class CallActivityMonitor(source: Observable<Boolean>, timeoutMs: Long) {

    @JvmField
    val activeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @JvmField
    val watchdog: Watchdog = Watchdog(timeoutMs) { activeSubject.onNext(false) }

    private val subscription: Disposable = source.subscribe(EventDispatcher(this, 2))

    fun release() {
        subscription.dispose()
        watchdog.cancel()
    }

    /** Runs onTimeout once timeoutMs pass without a reset. */
    class Watchdog(private val timeoutMs: Long, private val onTimeout: () -> Unit) {
        private var timer: Disposable? = null

        @Synchronized
        fun reset() {
            timer?.dispose()
            timer = Observable.timer(timeoutMs, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe { onTimeout() }
        }

        @Synchronized
        fun cancel() {
            timer?.dispose()
            timer = null
        }
    }
}
