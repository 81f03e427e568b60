package app.calls

import app.feature3.FeatureWrapper
import app.missedcalls.CallState
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Reloads the current user's journal entries, whose unread missed calls then get their
 * notifications. Nothing happens while the journal feature is not there.
 */
class DelayedCallUseCase(
    schedulerProvider: SchedulerProvider
) : CompletableUseCase<DelayedCallUseCase.DelayParams>(schedulerProvider) {

    /** The journal feature whose missed calls are reloaded when a delayed call ends. */
    val journalFeature: FeatureWrapper<CallState> = FeatureWrapper(CallState::class.java)

    override fun buildUseCaseCompletable(params: DelayParams): Completable = Completable.fromAction {
        FeatureWrapper(CallState::class.java).withFeature { it.journalManager?.fetchOwnJournals() }
    }

    class DelayParams
}
