package app.async

import app.call3.CallUserController
import app.config.ConfigHelper.getMessageHistoryRetention
import app.rx.SchedulerProvider
import app.store.ItemCollection
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.ChatEntry

/**
 * Requests the messages of all chats and emits the chat list once they are in. Chats older than
 * the current user's history retention are left out.
 */
class RequestMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val chatRepository: ItemCollection,
    private val userRepository: CallUserController,
    private val messageRepository: MessageRepository,
) : SingleUseCase<SingleUseCase.NoParams, List<ChatEntry>>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<List<ChatEntry>> {
        chatRepository.removeAt(userRepository.getCurrentUser().getMessageHistoryRetention())
        return messageRepository.observeAll()
            .map { chatRepository.getItems() }
    }
}
