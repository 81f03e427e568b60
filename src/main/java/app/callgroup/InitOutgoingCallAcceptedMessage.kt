/*
 * Fixed log text written when an outgoing call session is accepted.
 */
package app.callgroup

object InitOutgoingCallAcceptedMessage : () -> String {
    override fun invoke(): String = "init onOutgoingCallAccepted"
}
