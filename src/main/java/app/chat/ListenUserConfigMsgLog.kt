/*
 * Builds a user-config log line with msg, which prints as null when absent.
 */
package app.chat

class ListenUserConfigMsgLog(private val msg: Int?) : () -> String {
    override fun invoke() = "listenUserConfigUpdate msg=$msg"
}
