/*
 * Builds a FileTransferManager from the owner's sessionManager and the value of scheduleLazy,
 * forcing that lazy value on the first call.
 */
package app.connect

import app.filetransfer.FileTransferManager

internal class FileTransferManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = FileTransferManager(
        owner.sessionManager,
        owner.scheduleLazy.value,
    )
}
