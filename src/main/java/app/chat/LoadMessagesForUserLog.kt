/*
 * Supplies a fixed log text for loading a user's messages.
 */
package app.chat

object LoadMessagesForUserLog : () -> Any {

    override fun invoke(): Any = "loadMessagesForUser"
}
