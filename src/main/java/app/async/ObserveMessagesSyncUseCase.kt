package app.async

import app.call3.CallUserController
import app.config.ConfigHelper.getMessageHistoryCapacity
import app.config.ConfigHelper.getMessageHistoryRetention
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable

/**
 * Emits the message store's sync states. Before observing, the stored history is pruned to the
 * current user's retention (age) and capacity (count) limits.
 */
class ObserveMessagesSyncUseCase(
    schedulerProvider: SchedulerProvider,
    private val userRepository: CallUserController,
    private val messageRepository: MessageRepository,
) : SingleUseCase<SingleUseCase.NoParams, Any>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Any> {
        val user = userRepository.getCurrentUser()
        messageRepository.deleteMessage(user.getMessageHistoryRetention())
        messageRepository.removeMessage(user.getMessageHistoryCapacity())
        @Suppress("UNCHECKED_CAST")
        return messageRepository.observeStatus() as Observable<Any>
    }
}
