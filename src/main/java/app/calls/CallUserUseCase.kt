package app.calls

import app.call3.CallUserController
import app.config.UserProfile2
import app.feature3.FeatureWrapper
import app.missedcalls.CallKind
import app.missedcalls.CallState
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Records in the user action journal that the current user called [CallUserParams.toUser], under
 * the given missed-call type. Nothing is recorded while the journal feature is not there.
 */
class CallUserUseCase(
    private val callUserController: CallUserController,
    schedulerProvider: SchedulerProvider
) : CompletableUseCase<CallUserUseCase.CallUserParams>(schedulerProvider) {

    override fun buildUseCaseCompletable(params: CallUserParams): Completable = Completable.fromAction {
        val currentUser = callUserController.getCurrentUser()
        FeatureWrapper(CallState::class.java).withFeature {
            it.journalManager?.registerUserAction(params.callMissedType, currentUser, params.toUser)
        }
    }

    class CallUserParams(val toUser: UserProfile2, val callMissedType: CallKind)
}
