/*
 * Fixed log text that GsmCallHandler writes before it resets the call.
 */
package app.calls2

internal object LogOcGsmCall : () -> String {
    override fun invoke(): String = "OC EventGsmCall"
}
