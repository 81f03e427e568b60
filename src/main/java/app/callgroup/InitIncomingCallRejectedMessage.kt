/*
 * Fixed log text written when an incoming call is rejected.
 */
package app.callgroup

object InitIncomingCallRejectedMessage : () -> String {
    override fun invoke(): String = "init onIncomingCallRejected"
}
