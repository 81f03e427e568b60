/*
 * Fixed log text that ApplyUsersFilterHandler writes before it sends the mic changes.
 */
package app.calls2

internal object LogSsSendMic : () -> String {
    override fun invoke(): String = "SS EventSendMic"
}
