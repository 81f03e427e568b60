/*
 * Log text naming the event type being throttled, with an emergencyDispatcher prefix.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class LogEmergencyThrottling(private val type: EmergencyEventType) : () -> Any {
    override fun invoke() = "emergencyDispatcher: throttling events: $type"
}
