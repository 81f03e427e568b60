package emergency

import app.emergency8.EmergencyManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Logged when an emergency event is sent through the gateway; reads the active event when built.
 */
class EmergencySendLog(
    private val type: EmergencyEventType,
    private val manager: EmergencyManager
) : () -> Any {
    override fun invoke(): Any = "sendEmergency type=$type event=${manager.activeEvent}"
}
