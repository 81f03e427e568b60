package emergencysender

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

/**
 * The emergency event endpoint of one server's connection gateway.
 */
interface EmergencyEventRequests {

    /**
     * Sends the pending emergency event; the stream ends with the server's answer.
     */
    fun send(event: EmergencyEventSender.PendingEvent): Observable<BaseResponse?>
}
