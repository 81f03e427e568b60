/*
 * Declares the emergency operations a client offers: a page-numbered list that returns an untyped
 * Observable, and start and stop calls that each take one EmergencyEvent.
 */
package app.dispatch5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import io.reactivex.Observable

interface EmergencyRepository {
    fun listEmergencies(pagee: Int): Observable<*>
    fun startEmergency(event: EmergencyEvent): Observable<EmergencyResult>
    fun stopEmergency(event: EmergencyEvent): Observable<BaseResponse?>
}
