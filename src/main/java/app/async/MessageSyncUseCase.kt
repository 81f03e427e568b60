/*
 * Prunes stored messages by the current user's retention limit, then by capacity, and returns the
 * repository's state stream. Pruning runs once while the stream is built; subscribing to the
 * returned Observable does not repeat it.
 */
package app.async

import app.call3.CallUserController
import app.config.ConfigHelper.getMessageHistoryCapacity
import app.config.ConfigHelper.getMessageHistoryRetention
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable

class MessageSyncUseCase(
    schedulerProvider: SchedulerProvider,
    private val userRepository: CallUserController,
    private val messageRepository: MessageRepository,
) : SingleUseCase<MessageSyncUseCase.MessageSyncParams, Any>(schedulerProvider) {

    class MessageSyncParams

    override fun buildUseCaseSingle(params: MessageSyncParams): Observable<Any> {
        val ageLimit = userRepository.getCurrentUser().getMessageHistoryRetention()
        val countLimit = userRepository.getCurrentUser().getMessageHistoryCapacity()

        messageRepository.deleteMessage(ageLimit)
        messageRepository.removeMessage(countLimit)

        // The cast only changes the static type; generics are erased, so it cannot fail at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        return messageRepository.observeStates() as Observable<Any>
    }
}
