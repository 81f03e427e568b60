package gateway

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Observable

/**
 * The server side of the emergency flow: the stream of emergency events, sending an emergency
 * or queueing it until the connection is back, and the battery check against the user's
 * lone-worker properties.
 */
interface GatewayHelper {
    fun emergencyEvents(): Observable<EmergencyEventData>
    fun sendEmergency(type: EmergencyEventType, connected: Boolean)
    fun queueEmergency(type: EmergencyEventType)

    /**
     * Calls onProperties with the type and the user's properties once they are known.
     */
    fun checkBatteryEmergency(type: EmergencyEventType, onProperties: (EmergencyEventType, LwpUserProperties) -> Unit)
    fun pause()
}
