/*
 * Formats the whole event list into a log message through the list's toString each time it is
 * invoked.
 */
package app.emergency11

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

class SetEventsLogMessage (
        val events: List<EmergencyEventData>

) : () -> String {
    
    override fun invoke (): String = "setEvents: events=$events"
    
}
