/*
 * Forwards no-answer outgoing events from the call controller's listener into a PublishSubject,
 * keeping the source subscription in a field.
 */
package app.presenters

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase

class ListenerObserver(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, List<UserProfile2>>(schedulerProvider) {
    val subject = PublishSubject.create<List<UserProfile2>>()
    lateinit var disposer: Disposable
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<List<UserProfile2>> {
        disposer = call.getListener().observeNoAnswerOutgoing()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .subscribe()
        // The field is read at disposal time, so after repeated builds only the latest
        // subscription is disposed; completion or error does not trigger it.
        return subject.doOnDispose { disposer.dispose() }
    }
}
