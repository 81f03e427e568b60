package app.presenters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase

class WidgetObserver(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, UserProfile2>(schedulerProvider) {
    /**
     * PublishSubject delivers only widget updates emitted after subscribing. An upstream error
     * ends the subject for every subscriber.
     */
    val subject = PublishSubject.create<UserProfile2>()
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<UserProfile2> {
        val upstream = call.getListener().observeEndCalls()
            .doOnNext(subject::onNext)
            .doOnError(subject::onError)
            .subscribe()
        return subject.doFinally { upstream.dispose() }
    }
}
