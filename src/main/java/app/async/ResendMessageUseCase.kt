package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Reports the message with the given id as confirmed.
 */
class ResendMessageUseCase(
    schedulerProvider: SchedulerProvider,
    @JvmField val messageRepository: MessageRepository,
) : CompletableUseCase<ResendMessageUseCase.MessageIdParams>(schedulerProvider) {

    class MessageIdParams(@JvmField val messageId: Int)

    override fun buildUseCaseCompletable(params: MessageIdParams): Completable {
        return Completable.fromCallable(ReportMessageConfirmedTask(this, params))
    }
}
