package emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Posted before a deferred emergency of this type is started.
 */
class ShowDeferredEmergencyLog(private val type: EmergencyEventType) : () -> Any {
    override fun invoke(): Any = "showDeferredEmergency type=$type"
}
