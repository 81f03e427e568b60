package app.usecase

import io.reactivex.Completable
import app.rx.SchedulerProvider

abstract class CompletableUseCase<in Params>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Completable {
        return buildUseCaseCompletable(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
    }

    abstract fun buildUseCaseCompletable(params: Params): Completable

    /**
     * The parameter of use cases that need no value of their own.
     */
    class Params

    /**
     * The parameter of use cases that take none.
     */
    object NoParams
}
