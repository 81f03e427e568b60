package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable

/**
 * Emits the row id of every message removed from the conversations, whether removed by this client
 * or by the server.
 */
class ObserveAllMessagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
) : SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Int> {
        return messageRepository.counts
    }
}
