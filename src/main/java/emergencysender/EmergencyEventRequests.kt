package emergencysender

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

/**
 * The emergency event endpoints of one server's connection gateway (events, and the e-mail request).
 */
interface EmergencyEventRequests : app.email.EmergencyRequests {

    /**
     * Sends the pending emergency event; the stream ends with the server's answer.
     */
    fun send(event: EmergencyEventSender.PendingEvent): Observable<BaseResponse?>
}
