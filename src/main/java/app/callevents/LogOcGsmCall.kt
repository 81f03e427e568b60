/*
 * Supplies the fixed log text for an OC GSM call event.
 */
package app.callevents

object LogOcGsmCall : () -> String {
    override fun invoke(): String = "OC EventGsmCall"
}
