/*
 * Supplies the fixed log text for OR ringing that is cancelled by timeout.
 */
package app.callevents

object LogOrRingingTimeout : () -> String {
    override fun invoke(): String {
        return "OR EventRinging canceled by timeout"
    }
}
