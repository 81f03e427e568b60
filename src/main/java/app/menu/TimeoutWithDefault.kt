/*
 * Transformer that times out the upstream. The first item must arrive before a 3 second timer on
 * the given scheduler fires, and that timer's value is mapped through SwitchDispatcher. Each later
 * item's timeout comes from EventMapper.SWALLOW_ERRORS. Any error, a timeout included, goes to
 * onErrorResumeNext with TaskDispatcher.
 */
package app.menu

import rx.dispatch.TaskDispatcher
import unnamed.SwitchDispatcher
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class TimeoutWithDefault<T>(private val scheduler: Scheduler) : ObservableTransformer<T, T> {
    @JvmField val defaultValue: T
    private val timeoutDuration: Long
    private val timeUnit: TimeUnit

    init {
        this.defaultValue = "" as T
        this.timeoutDuration = 3L
        this.timeUnit = TimeUnit.SECONDS
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .timeout(
                Observable.timer(timeoutDuration, timeUnit, scheduler)
                .map(SwitchDispatcher(this, 24)),
                EventMapper.SWALLOW_ERRORS as io.reactivex.functions.Function<T, Observable<Any>>)
            .onErrorResumeNext(TaskDispatcher(this, 27) as io.reactivex.functions.Function<Throwable, Observable<T>>)
    }
}
