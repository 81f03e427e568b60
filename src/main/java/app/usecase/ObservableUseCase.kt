/*
 * execute wraps the Single that a subclass builds in buildUseCaseObservable. The work subscribes
 * on the provider's io scheduler and its result is delivered on the main scheduler.
 */
package app.usecase

import io.reactivex.Single
import app.rx.SchedulerProvider

abstract class ObservableUseCase<in Params, T>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Single<T> {
        return buildUseCaseObservable(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
    }

    abstract fun buildUseCaseObservable(params: Params): Single<T>

    /**
     * The parameter of use cases that take none.
     */
    object NoParams
}
