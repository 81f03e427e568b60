/*
 * Fixed log text that CallUserNotifier.ringUser posts before it sends ringing.
 */
package app.call.control

object RingingMessage : () -> String {
    override fun invoke() = "ringing"
}
