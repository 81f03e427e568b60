/*
 * Fixed log text written when the busy-call notification use case succeeds.
 */
package app.callgroup

object EnableBusyCallMessage : () -> String {
    override fun invoke(): String = "enable notifyAboutBusyCall"
}
