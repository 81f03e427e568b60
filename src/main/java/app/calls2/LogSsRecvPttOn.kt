/*
 * Fixed log text that PttRecvHandler writes before it connects the user.
 */
package app.calls2

internal object LogSsRecvPttOn : () -> String {
    override fun invoke(): String = "SS EventRecvPttOn"
}
