package app.usecase

import reactive.Single
import app.rx.SchedulerProvider

abstract class SingleUseCase<T, in Params>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Single<T> {
        return buildUseCaseSingle(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.ui())
    }

    abstract fun buildUseCaseSingle(params: Params): Single<T>
}
