package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Emits the current user's own messages that have not reached the server yet.
 */
class ObserveDraftMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
    private val userRepository: CallUserController,
) : SingleUseCase<SingleUseCase.NoParams, TextMessage>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<TextMessage> {
        return messageRepository.messages.filter { message ->
            message.senderId == userRepository.getCurrentUser().userId && !message.isSent
        }
    }
}
