/*
 * Fixed log text that CallUserNotifier.cancelFdxRingingUser posts before it cancels ringing.
 */
package app.call.control

object CancelFdxRingingUserMessage : () -> String {
    override fun invoke() = "cancelFdxRinging user"
}
