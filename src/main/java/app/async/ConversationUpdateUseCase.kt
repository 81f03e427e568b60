package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable

class ConversationUpdateUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
    private val userDataRepository: CallUserController,
) : SingleUseCase<ConversationUpdateUseCase.ConversationUpdateParams, Any>(schedulerProvider) {

    class ConversationUpdateParams(
        val groupId: Int,
        val userId: Int,
    )

    override fun buildUseCaseSingle(params: ConversationUpdateParams): Observable<Any> {
        return messageRepository.messages
            .filter {
                // Keeps updates whose numeric conversationId is in [groupId, groupId + userId);
                // e.g. groupId 10, userId 5 passes ids 10 to 14.
                it.chatId in params.groupId until (params.groupId + params.userId)
            }
            .map {
                // Each passing update is stamped with the current user at emission time.
                it.currentUser = userDataRepository.getCurrentUser()
                it
            }
    }
}
