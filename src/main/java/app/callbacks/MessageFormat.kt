package app.callbacks

import app.config.Message2

/**
 * The text a quote inserts: pattern is a format with the sender's name and the message text, and
 * deletedUserTitle stands in for a sender that no longer exists.
 */
class MessageFormat(val message: Message2, val pattern: String, val deletedUserTitle: String) {

    fun format(): String = String.format(pattern, message.sender?.name ?: deletedUserTitle, message.text)
}
