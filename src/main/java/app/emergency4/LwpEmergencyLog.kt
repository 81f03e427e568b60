/*
 * Lazily formats a log line for starting a lone-worker emergency of the given type.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class LwpEmergencyLog(
    private val type: EmergencyEventType,
) : () -> Any {
    override fun invoke(): Any = "startLwpEmergency type=$type"
}
