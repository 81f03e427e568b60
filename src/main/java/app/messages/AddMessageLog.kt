/*
 * Builds the add-message debug line from a fixed prefix, the message text, a space and the message
 * id.
 */
package app.messages

import message.TextMessage

class AddMessageLog constructor(val message: TextMessage) : () -> Any {
    override fun invoke(): Any {
        val reply = StringBuilder("DBG addOrUpdateMessage add ")
                .append(message.text)
                .append(' ')
                .append(message.msgId)
                .toString()
        return reply
    }

}
