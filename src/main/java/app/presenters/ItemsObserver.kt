/*
 * Mirrors the call controller's call-user lists into a BehaviorSubject field, so each new
 * subscriber first gets the latest list, then later ones.
 */
package app.presenters

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase

class ItemsObserver(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, List<UserProfile2>>(schedulerProvider) {
    val subject = BehaviorSubject.create<List<UserProfile2>>()
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<List<UserProfile2>> {
        // The empty handlers below only start the forwarding; errors already reach the subject
        // through doOnError.
        val disposable = call.observeCallUsers()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .subscribe({ }, { })
        return subject.doFinally(disposable::dispose)
    }
}
