package app.usecase

import reactive.Completable
import app.rx.SchedulerProvider

abstract class CompletableUseCase<in Params>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Completable {
        return buildUseCaseCompletable(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.ui())
    }

    abstract fun buildUseCaseCompletable(params: Params): Completable
}
