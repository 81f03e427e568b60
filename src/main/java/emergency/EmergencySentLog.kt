package emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Logged once an emergency of this type has been sent and the pending flag is cleared.
 */
class EmergencySentLog(private val type: EmergencyEventType) : () -> Any {
    override fun invoke(): Any = "emergencySent type=$type"
}
