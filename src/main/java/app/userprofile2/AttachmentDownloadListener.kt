/*
 * Receives the outcome of an attachment download. Success is only logged. An error posts the
 * download-error message to the presenter's view, if one is bound, and is then logged.
 */
package app.userprofile2

import android.os.Handler
import android.os.Looper
import app.filetransfer.FileTransferService
import app.menu.ColorParser.runInBackground
import com.norvivex.flex.ptt100.R
import logging.Logger2

class AttachmentDownloadListener(private val presenter: TaskListPresenter) : FileTransferService.DownloadCallback {
    override fun onSuccess(url: String, fileName: String?) {
        Logger2.log("d", "downloadAttachment finished: url: $url, fileName: $fileName")
    }

    override fun onError() {
        presenter.view?.also { view ->
            Handler(Looper.getMainLooper()).post {
                view.showError(R.string.file_transfer_download_error)
            }
        }
        Logger2.log("d", "downloadAttachment error")
    }
}
