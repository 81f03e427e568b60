package app.async

import message.TextMessage

/**
 * Debug line posted when the attachment of a message starts downloading.
 */
class StartFileTransferLog(private val message: TextMessage) : () -> Any {
    override fun invoke(): Any = "start file transfer for $message"
}
