/*
 * Supplies the log text for a finished image download. It lists the file name, transfer state and
 * MIME type, read when the function is invoked. A null field appears as "null".
 */
package app.chat

import message.TextMessage

class ImageDownloadSuccessLog(private val message: TextMessage) : () -> Any {

    override fun invoke() =
            buildString {
                append("downloadImage success f=")
                append(message.fileName)
                append(" fts=")
                append(message.fileTransferState)
                append(" mime=")
                append(message.mimeType)
            }
}
