package app.async

import app.rx.SchedulerProvider
import app.shortcut2.StatusMessageSource
import app.store.MessageRepository
import app.usecase.CompletableUseCase
import io.reactivex.Completable

/**
 * Sends a status message to a channel or, when no channel is given, to a user. -1 marks an unset
 * id.
 */
class SendStatusMessageUseCase(
    schedulerProvider: SchedulerProvider,
    @JvmField val messageRepository: MessageRepository,
    @JvmField val statusMessageRepository: StatusMessageSource,
) : CompletableUseCase<SendStatusMessageUseCase.SendStatusParams>(schedulerProvider) {

    class SendStatusParams(
        @JvmField val chatId: Int,
        @JvmField val senderId: Int,
        @JvmField val status: Int,
        @JvmField val silent: Boolean = false,
    )

    override fun buildUseCaseCompletable(params: SendStatusParams): Completable {
        return Completable.fromCallable(FeedbackTask(params, this, 0))
    }
}
