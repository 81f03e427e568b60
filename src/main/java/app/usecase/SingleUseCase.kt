/*
 * execute wraps the Observable that a subclass builds in buildUseCaseSingle. Subscription happens
 * on the provider's io scheduler and emissions are observed on the main scheduler.
 */
package app.usecase

import io.reactivex.Observable
import app.rx.SchedulerProvider

abstract class SingleUseCase<in Params, T>(private val schedulerProvider: SchedulerProvider) {

    fun execute(params: Params): Observable<T> {
        return buildUseCaseSingle(params)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
    }

    abstract fun buildUseCaseSingle(params: Params): Observable<T>

    /**
     * The parameter of use cases that take none.
     */
    object NoParams
}
