/*
 * Supplies the fixed log text for an OR GSM call event.
 */
package app.callevents

object LogOrGsmCall : () -> String {
    override fun invoke(): String {
        return "OR EventGsmCall"
    }
}
