package emergencysender

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit interface of the server's emergency event action, beside the start and stop actions
 * of EmergencyApi. The caller's Authorization value is sent as given.
 */
interface EmergencyEventApi {

    /**
     * Sends the event with this id again; the body is the event ({"id": ...}).
     */
    @POST("/actions/emergency/event")
    @Headers("Accept:application/json;version:1.0")
    fun sendEvent(
        @Header("Authorization") header: String,
        @Body event: EmergencyEventSender.Event
    ): Observable<BaseResponse>
}
