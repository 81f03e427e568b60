/*
 * Fixed log text that MicEventHandler writes before it passes the mic state on.
 */
package app.calls2

internal object LogSsRecvMic : () -> String {
    override fun invoke(): String = "SS EventRecvMic"
}
