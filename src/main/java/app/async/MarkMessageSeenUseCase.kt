package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable
import message.TextMessage

/**
 * Reports the message with the given id as read. An id the repository does not know completes
 * without a report.
 */
class MarkMessageSeenUseCase(
    schedulerProvider: SchedulerProvider,
    @JvmField val messageRepository: MessageRepository,
) : CompletableUseCase<MarkMessageSeenUseCase.MessageIdParams>(schedulerProvider) {

    class MessageIdParams(@JvmField val messageId: Int)

    override fun buildUseCaseCompletable(params: MessageIdParams): Completable {
        val message: TextMessage = messageRepository.getMessage(params.messageId)
            ?: return Completable.complete()
        return Completable.fromCallable(EnvelopeTask(this, message, 0))
    }
}
