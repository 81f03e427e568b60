package incoming

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

/**
 * Receives the emergencies of other users; loadEvents gives the current journal of them.
 */
interface IncomingEmergencyReceiver {
    fun loadEvents(): Observable<List<EmergencyEventData>>
    fun stop()
}
