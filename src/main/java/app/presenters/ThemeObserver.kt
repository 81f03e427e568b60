/*
 * Subscribes to rejected outgoing calls only while the returned stream is subscribed, passing each
 * profile into the subject field.
 */
package app.presenters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase

class ThemeObserver(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, UserProfile2>(schedulerProvider) {
    val subject = PublishSubject.create<UserProfile2>()
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<UserProfile2> {
        // Merge subscribes the subject first, then the source, whose branch emits nothing itself;
        // profiles reach the caller through the subject, and source completion alone does not end
        // the stream.
        return subject.mergeWith(call.getListener().observeRejectedOutgoing()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .flatMap { Observable.empty<UserProfile2>() })
    }
}
