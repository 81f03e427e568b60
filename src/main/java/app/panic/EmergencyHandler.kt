package app.panic

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable

/**
 * Implementations here answer a failed precondition with Observable.just of the same type.
 */
interface EmergencyHandler {
    fun send(type: EmergencyEventType): Observable<EmergencyEventType>
}
