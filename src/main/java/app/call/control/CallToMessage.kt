/*
 * Fixed log text that CallUserNotifier.callUsers posts before it signals.
 */
package app.call.control

object CallToMessage : () -> String {
    override fun invoke() = "callTo"
}
