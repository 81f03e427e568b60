/*
 * Lambda object that returns the fixed log text for the update-messages event.
 */
package app.chat

object ListenUpdateMessagesLog : () -> String {
    override fun invoke() = "listenUpdateMessages"
}
