/*
 * Formats the selected event with its full toString, or prints null when no event is selected.
 */
package app.emergency11

class UpdateChannelListeningLogMessage (
        val selectedEvent: IncomingEmergencyData?

) : () -> String {
    
    override fun invoke (): String = "updateChannelListening: selectedEvent=$selectedEvent"
    
}
