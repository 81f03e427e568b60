/*
 * Fixed log text that CallUserNotifier.cancelFdxCallUser posts before it cancels.
 */
package app.call.control

object CancelFdxCallUserMessage : () -> String {
    override fun invoke() = "cancelFdxCall user"
}
