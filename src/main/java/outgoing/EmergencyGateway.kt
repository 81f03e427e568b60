package outgoing

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

/**
 * Sends the user's own emergency out through the lone-worker connection: emergency events,
 * battery warnings and panic calls. reset drops the state of the last send; stop ends it.
 */
interface EmergencyGateway {
    fun sendEmergencyEvent(type: EmergencyEventType, properties: LwpUserProperties?)
    fun sendBatteryWarning(type: EmergencyEventType, properties: LwpUserProperties)
    fun startPanicCall(type: EmergencyEventType, properties: LwpUserProperties?)
    fun reset()
    fun stop()
}
