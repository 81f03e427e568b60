/*
 * Listener contract for a view that shows emergency events and can be enabled or disabled.
 */
package app.emergency6

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import wrapper.EventListener

interface EmergencyView : EventListener {
    fun setEmergencyEvents(events: Collection<EmergencyEventData>)
    fun setEnabled(enabled: Boolean)
}
