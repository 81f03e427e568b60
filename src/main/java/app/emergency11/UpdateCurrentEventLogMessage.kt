/*
 * Formats the current event with its full toString, or prints null when there is none.
 */
package app.emergency11

class UpdateCurrentEventLogMessage (
        val currentEvent: IncomingEmergencyData?

) : () -> String {
    
    override fun invoke (): String = "updateCurrentEvent: currentEvent=$currentEvent"
    
}
