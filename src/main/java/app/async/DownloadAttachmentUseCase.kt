package app.async

import app.filetransfer.FileTransferService
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable
import java.io.File

/**
 * Downloads the thumbnail of the message's attachment into the given file.
 */
class DownloadAttachmentUseCase(
    schedulerProvider: SchedulerProvider,
    private val fileTransferService: FileTransferService,
) : CompletableUseCase<DownloadAttachmentUseCase.DownloadAttachmentParams>(schedulerProvider) {

    class DownloadAttachmentParams(@JvmField val messageId: Int, @JvmField val toFile: File)

    override fun buildUseCaseCompletable(params: DownloadAttachmentParams): Completable {
        return fileTransferService.uploadFileAsync(params.messageId.toString(), params.toFile)
    }
}
