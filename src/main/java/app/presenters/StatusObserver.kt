/*
 * Tracks the call controller's call state in a BehaviorSubject field, so a new subscriber at once
 * receives the most recent State and then each change.
 */
package app.presenters

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import app.call.control.BaseCallController
import app.rx.SchedulerProvider
import app.statetimer.log.State
import app.usecase.SingleUseCase

class StatusObserver(scheduler: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, State>(scheduler) {
    val subject = BehaviorSubject.create<State>()
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<State> {
        val disposable = call.observeCallState()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .subscribe()
        // Only disposal of the returned stream ends the source subscription.
        return subject.doOnDispose { disposable.dispose() }
    }
}
