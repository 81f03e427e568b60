/*
 * Log text holding the journal started flag captured at construction.
 */
package app.emergency7

class LogEmergencyJournalStarted(private val started: Boolean) : () -> Any {
    override fun invoke() = "setEmergencyJournalStarted started=$started"
}
