/*
 * Loads one page of a conversation's messages after trimming stored messages by the current user's
 * history limits. Both limits are read once from the current user each time the stream is built.
 * Pruning by count and by age runs eagerly at build time, and the page query is returned.
 */
package app.async

import app.call3.CallUserController
import app.config.ConfigHelper
import app.config.ConfigHelper.getMessageHistoryCapacity
import app.config.ConfigHelper.getMessageHistoryRetention
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable

class ConversationMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val userDataRepository: CallUserController,
    private val messageDataRepository: MessageRepository,
) : SingleUseCase<ConversationMessagesUseCase.ConversationParams, Any>(schedulerProvider) {

    /**
     * conversationId is passed straight to queryPage as the page's conversation key.
     */
    class ConversationParams(val conversationId: Int)

    private val userSession = ConfigHelper

    override fun buildUseCaseSingle(params: ConversationParams): Observable<Any> {
        val user = userDataRepository.getCurrentUser()
        val countLimit = user.getMessageHistoryCapacity()
        val ageLimit = user.getMessageHistoryRetention()

        messageDataRepository.removeMessage(countLimit)
        messageDataRepository.deleteMessage(ageLimit)

        /**
         * countLimit also caps the request size. After the request result arrives, age pruning
         * runs again before the page is passed on.
         */
        return messageDataRepository.queryPage(params.conversationId, countLimit)
            .flatMap {
                messageDataRepository.deleteMessage(ageLimit)
                // Each page is re-emitted as Any so it matches the use case's output type.
                Observable.just<Any>(it)
            }
    }
}
