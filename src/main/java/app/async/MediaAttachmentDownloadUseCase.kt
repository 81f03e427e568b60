package app.async

import app.connect.AppComponentHolder
import app.filetransfer.FileTransferService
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

    /**
     * Fetches the attachments; taken from the service container when the use case is built, null
     * when the container has none.
     */
    val fileTransferService: FileTransferService? = AppComponentHolder.instance?.getComponent(FileTransferService::class.java)

    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<TextMessage> {
        return messageRepository.segments
    }
}
