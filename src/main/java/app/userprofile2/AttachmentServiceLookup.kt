/*
 * Looks up the FileTransferService component and serves as a lazy initializer.
 */
package app.userprofile2

import app.connect.AppComponentHolder
import app.filetransfer.FileTransferService

object AttachmentServiceLookup : () -> FileTransferService {
    override fun invoke() = AppComponentHolder.getComponent(FileTransferService::class.java) as FileTransferService
}
