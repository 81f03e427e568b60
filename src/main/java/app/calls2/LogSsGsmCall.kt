/*
 * Fixed log text that PttRelayHandler writes first on a GSM call event.
 */
package app.calls2

internal object LogSsGsmCall : () -> String {
    override fun invoke(): String = "SS EventGsmCall"
}
