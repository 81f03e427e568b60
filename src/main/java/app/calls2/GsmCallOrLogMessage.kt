/*
 * A singleton that returns the fixed OR GSM-call log text.
 */
package app.calls2

object GsmCallOrLogMessage : () -> String {
    override fun invoke(): String = "OR EventGsmCall"
}
