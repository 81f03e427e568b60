/*
 * Fixed log text written when an incoming call session is accepted.
 */
package app.callgroup

object InitIncomingCallAcceptedMessage : () -> String {
    override fun invoke(): String = "init onIncomingCallAccepted"
}
