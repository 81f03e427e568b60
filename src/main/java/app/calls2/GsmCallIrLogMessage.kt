/*
 * A singleton that returns the fixed IR GSM-call log text.
 */
package app.calls2

object GsmCallIrLogMessage : () -> String {
    override fun invoke(): String = "IR EventGsmCall"
}
