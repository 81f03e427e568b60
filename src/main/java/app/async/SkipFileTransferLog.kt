package app.async

import message.TextMessage

/**
 * Debug line posted when the attachment of a message is already downloaded or downloading.
 */
class SkipFileTransferLog(private val message: TextMessage) : () -> Any {
    override fun invoke(): Any = "skip file transfer for $message"
}
