/*
 * Lambda object that returns the fixed log text for the update-message subscription.
 */
package app.chat

object ListenUpdateMessageSubscribeLog : () -> String {
    override fun invoke() = "listenUpdateMessage.subscribe"
}
