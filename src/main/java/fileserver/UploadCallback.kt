package fileserver

import app.debug.fileserver.FileServerViewModel
import app.filetransfer.FileTransferService

/**
 * Reports the outcome of a debug file server upload in the screen's status text. An upload is
 * never cancelled from this screen.
 */
class UploadCallback(private val viewModel: FileServerViewModel) : FileTransferService.UploadCallback {
    override fun isCancelled(): Boolean = false

    override fun onSuccess(sha1: String) {
        viewModel.statusText.postValue("Uploaded: $sha1")
    }

    override fun onError() {
        viewModel.statusText.postValue("Upload failed")
    }
}
