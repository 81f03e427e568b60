package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Emits the messages of one conversation (chat id) as they arrive or change.
 */
class ObserveConversationUseCase(
    schedulerProvider: SchedulerProvider,
    private val callUserController: CallUserController,
    private val messageRepository: MessageRepository,
) : SingleUseCase<ObserveConversationUseCase.ConversationParams, TextMessage>(schedulerProvider) {

    class ConversationParams(@JvmField val chatId: Int)

    override fun buildUseCaseSingle(params: ConversationParams): Observable<TextMessage> {
        return messageRepository.messages.filter { message -> message.chatId == params.chatId }
    }
}
