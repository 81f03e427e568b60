/*
 * Formats a chat message for display by filling the caller's format string with the sender name,
 * the send time and the message text.
 */
package app.callbacks

import android.annotation.SuppressLint
import app.config.Message2
import app.config.UserProfile2
import java.text.SimpleDateFormat
import java.util.Date

class MessageDisplay(val message: Message2, val format: String, val defaultName: String) {
    val date: Date = Date(message.timestamp)
    val user: UserProfile2? = message.sender

    @SuppressLint("SimpleDateFormat")
    override fun toString(): String {
        val dateFormat = SimpleDateFormat("hh:mm dd.MM.yyyy")
        val dateString = dateFormat.format(date)
        // The arguments are name, date text and message text, in that order, and defaultName is
        // used when the sender name resolves to null.
        return format.format(user?.name ?: defaultName, dateString, message.getText())
    }
}
