package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Deletes one message by its id; completes once the repository has handled it.
 */
class DeleteMessageUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
) : CompletableUseCase<DeleteMessageUseCase.MessageIdParams>(schedulerProvider) {

    class MessageIdParams(@JvmField val messageId: Int)

    override fun buildUseCaseCompletable(params: MessageIdParams): Completable {
        return messageRepository.acknowledge(listOf(params.messageId))
    }
}
