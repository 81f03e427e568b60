/*
 * Supplies a fixed log message for rejecting a full-duplex call.
 */
package app.call.control

object RejectFdxCallMessage : () -> String {
    override fun invoke(): String = "rejectFdxCall user"
}
