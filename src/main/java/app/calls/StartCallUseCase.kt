package app.calls

import app.call.control.BaseCallController
import app.config.UserProfile2
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Emits each user who rejected the outgoing call of [call]. An upstream error ends [state] for
 * every subscriber.
 */
class StartCallUseCase(schedulerProvider: SchedulerProvider, val call: BaseCallController) : SingleUseCase<SingleUseCase.NoParams, UserProfile2>(schedulerProvider) {
    val state = PublishSubject.create<UserProfile2>()
    private var rejectedSubscription: Disposable? = null

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<UserProfile2> {
        rejectedSubscription?.dispose()
        rejectedSubscription = call.getListener().observeRejectedOutgoing()
            .doOnNext(state::onNext)
            .doOnError(state::onError)
            .subscribe({}, {})
        return state
    }
}
