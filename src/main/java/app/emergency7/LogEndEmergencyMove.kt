/*
 * Log text for endEmergency holding the move flag captured at construction.
 */
package app.emergency7

class LogEndEmergencyMove(private val move: Boolean) : () -> Any {
    override fun invoke() = "endEmergency move=$move"
}
