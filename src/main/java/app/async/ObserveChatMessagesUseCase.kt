package app.async

import app.call3.CallUserController
import app.config.ConfigHelper.getMessageHistoryCapacity
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Emits the stored messages of one chat as a list, newest first, whenever the store changes;
 * the list is capped at the current user's history capacity.
 */
class ObserveChatMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val callUserController: CallUserController,
    private val messageRepository: MessageRepository,
) : SingleUseCase<ObserveChatMessagesUseCase.ChatParams, List<TextMessage>>(schedulerProvider) {

    class ChatParams(@JvmField val chatId: Int)

    override fun buildUseCaseSingle(params: ChatParams): Observable<List<TextMessage>> {
        val capacity = callUserController.getCurrentUser().getMessageHistoryCapacity()
        return messageRepository.observeAll().map { messages ->
            messages.filter { it.chatId == params.chatId }.sorted().take(capacity)
        }
    }
}
