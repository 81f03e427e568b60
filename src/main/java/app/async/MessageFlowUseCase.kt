/*
 * Wraps one repository write for a conversation in a Completable. On refresh it first removes by
 * the conversation id, then writes that conversation's messages.
 */
package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable

class MessageFlowUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
) : CompletableUseCase<MessageFlowUseCase.MessageFlowParams>(schedulerProvider) {

    class MessageFlowParams(
        val conversationId: String,
        val pageSize: Int,
        val pageOffset: Int,
        val refresh: Boolean,
    )

    override fun buildUseCaseCompletable(params: MessageFlowParams): Completable {
        return Completable.fromAction {
            if (params.refresh) {
                // toInt throws for a non-numeric id; inside fromAction that error ends the
                // Completable instead of escaping.
                messageRepository.removeMessage(params.conversationId.toInt())
            }
            messageRepository.writeMessages(params.conversationId)
        }
    }
}
