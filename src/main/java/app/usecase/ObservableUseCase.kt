package app.usecase

import reactive.Observable
import app.rx.SchedulerProvider

abstract class ObservableUseCase<T, in Params>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Observable<T> {
        return buildUseCaseObservable(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.ui())
    }

    abstract fun buildUseCaseObservable(params: Params): Observable<T>
}
