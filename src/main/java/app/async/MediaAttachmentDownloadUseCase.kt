package app.async

import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Emits each message whose media attachment the remote data source has delivered.
 */
class MediaAttachmentDownloadUseCase(
    schedulerProvider: SchedulerProvider,
    private val messageRepository: MessageRepository,
) : SingleUseCase<SingleUseCase.NoParams, TextMessage>(schedulerProvider) {

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<TextMessage> {
        return messageRepository.segments
    }
}
