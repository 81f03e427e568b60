package app.async

import message.TextMessage

/**
 * Debug line posted each time two successive messages of the image download stream are compared:
 * their ids and download states.
 */
class DownloadImageLog(private val previous: TextMessage, private val current: TextMessage) : () -> Any {
    override fun invoke(): Any =
        "downloadImage: prev=${previous.msgId} ${previous.fileTransferState} curr=${current.msgId} ${current.fileTransferState}"
}
