/*
 * Formats every event in the list with its full toString.
 */
package app.emergency11

class UpdateEventsLogMessage (
        val events: List<IncomingEmergencyData>

) : () -> String {
    
    override fun invoke (): String = "updateEvents: events=$events"
    
}
