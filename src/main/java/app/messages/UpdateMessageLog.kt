/*
 * Builds the update-message debug line from a fixed prefix, the message text, a space and the
 * message id, when invoked.
 */
package app.messages

import message.TextMessage

class UpdateMessageLog constructor(val message: TextMessage) : () -> Any {
    override fun invoke(): Any {
        val reply = StringBuilder("DBG addOrUpdateMessage update ")
                .append(message.text)
                .append(' ')
                .append(message.msgId)
                .toString()
        return reply
    }

}
