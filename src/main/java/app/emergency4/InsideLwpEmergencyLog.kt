/*
 * Lazily formats a log line for starting an inside lone-worker emergency of a type.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class InsideLwpEmergencyLog(
    private val type: EmergencyEventType,
) : () -> Any {
    override fun invoke(): Any = "startInsideEmergency LWP type=$type"
}
