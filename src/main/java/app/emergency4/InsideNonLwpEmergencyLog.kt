/*
 * Lazily formats a log line for starting an inside emergency of a type that is not lone-worker.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class InsideNonLwpEmergencyLog(
    private val type: EmergencyEventType,
) : () -> Any {
    override fun invoke(): Any = "startInsideEmergency NOT LWP type=$type"
}
