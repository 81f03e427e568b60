package sending

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable

/**
 * Sends one emergency; the stream emits the type once it is sent.
 */
interface EmergencyEventSender {
    fun sendEmergency(type: EmergencyEventType): Observable<EmergencyEventType>
}
