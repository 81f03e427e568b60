/*
 * Fixed log text that CallUserNotifier.receiveCall posts before it sends the signal.
 */
package app.call.control

object ReceiveCallMessage : () -> String {
    override fun invoke() = "receiveCall"
}
