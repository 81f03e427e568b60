/*
 * Lambda object that returns the fixed log text for the add-message subscription.
 */
package app.chat

object ListenAddMessageLog : () -> String {
    override fun invoke() = "listenAddMessage.subscribe"
}
