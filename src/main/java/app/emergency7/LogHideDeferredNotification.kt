/*
 * Log text naming the event type when a deferred emergency notification is hidden.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class LogHideDeferredNotification(private val type: EmergencyEventType) : () -> Any {
    override fun invoke() = "hideDeferredEmergencyNotification type=$type"
}
