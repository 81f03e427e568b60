/*
 * Supplies constant listener log text that carries no listener data, unlike the OutgoingCallSent
 * messages.
 */
package app.call.control

object OnAddUserToCallMessage : () -> String {
    override fun invoke() = "LISTENER onAddUserToCall"
}
