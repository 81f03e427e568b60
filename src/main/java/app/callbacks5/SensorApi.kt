package app.callbacks5

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The gateway's SSE subscription endpoint: events posts the filter of event types the SSE stream
 * is to carry. The snapshot does not show its server path, so the method carries no HTTP method
 * annotation and Retrofit refuses the call.
 */
interface SensorApi {
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun events(@Header(value = "Authorization") token: String?, @Body filter: SseEventsFilter?): io.reactivex.Observable<Response<Void>>?
}
