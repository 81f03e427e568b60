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
                // Keeps the new messages of the conversation the caller names as (channelId, userId),
                // -1 unset: the channel's, or without a channel those sent by or to the user.
                if (params.groupId != -1) it.channelId == params.groupId else it.channelId == -1 && (it.senderId == params.userId || it.receiverId == params.userId)
            }
            .map {
                // Each passing update is stamped with the current user at emission time.
                it.currentUser = userDataRepository.getCurrentUser()
                it
            }
    }
}
