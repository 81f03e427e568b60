package app.async

import app.rx.SchedulerProvider
import app.rx3.ResponseMapper
import app.users2.UserManager
import app.usecase.SingleUseCase
import io.reactivex.Observable

/**
 * Emits, for each current-user update, whether that user may delete messages.
 */
class MessagesDeleteAllowedUseCase(
    private val userManager: UserManager,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Boolean> {
        return userManager.observeCurrentUser()
            .map(ResponseMapper.MESSAGES_DELETABLE)
            .map { it as Boolean }
    }
}
