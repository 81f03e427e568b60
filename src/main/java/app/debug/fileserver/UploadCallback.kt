/*
 * Writes upload outcomes into the view model's fileName: the SHA-1 string on success, or an error
 * message on failure.
 */
package app.debug.fileserver

import app.filetransfer.FileTransferService

class UploadCallback(private val viewModel: FileServerViewModel) :
    FileTransferService.UploadCallback {
    override fun onError() {
        viewModel.fileName.value = "Error. Unable to upload"
    }

    override fun onSuccess(sha1: String) {
        viewModel.fileName.value = sha1
    }

    override fun isCancelled(): Boolean {
        return true
    }
}
