/*
 * Forwards connected-user lists from the call controller's listener into a PublishSubject field
 * and hands that subject to the use case's caller.
 */
package app.presenters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase

class ItemsListObserver(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, List<UserProfile2>>(schedulerProvider) {
    val subject = PublishSubject.create<List<UserProfile2>>()
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<List<UserProfile2>> {
        val upstream = call.getListener().observeConnectedUsers()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .subscribe()
        // doFinally drops the source subscription on completion, error or disposal; the subject
        // replays nothing, so only lists emitted after subscription arrive.
        return subject.doFinally { upstream.dispose() }
    }
}
