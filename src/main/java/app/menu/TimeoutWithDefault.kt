package app.menu

import rx.dispatch.TaskDispatcher
import unnamed.SwitchDispatcher
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class TimeoutWithDefault<T>(private val scheduler: Scheduler) : ObservableTransformer<T, T> {
    private val defaultValue: T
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
                .map(SwitchDispatcher<T>(this)),
                EventMapper.SWALLOW_ERRORS)
            .onErrorResumeNext(TaskDispatcher<T, T>(this))
    }
}
