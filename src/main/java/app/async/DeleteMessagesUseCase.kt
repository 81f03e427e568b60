package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Deletes the given messages; completes once every id has been handled.
 */
class DeleteMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
) : CompletableUseCase<DeleteMessagesUseCase.MessageIdsParams>(schedulerProvider) {

    class MessageIdsParams(@JvmField val messageIds: List<Int>)

    override fun buildUseCaseCompletable(params: MessageIdsParams): Completable {
        return messageRepository.acknowledge(params.messageIds)
    }
}
