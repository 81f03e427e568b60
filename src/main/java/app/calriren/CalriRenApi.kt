/*
 * Declares a Retrofit service with four GET calls on the lone-worker yellow alarm endpoints: stop,
 * continue, time left and start. Each call takes the caller's Authorization header value, sends
 * the same versioned Accept header, and returns an RxJava Observable of the parsed body.
 */
package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface CalriRenApi {

    @GET("actions/lone_workers/yellow_alarm/stop")
    @Headers("Accept:application/json;version:1.0")
    fun stopCalriRen(@Header("Authorization") authorization: String): Observable<BaseResponse>

    @GET("actions/lone_workers/yellow_alarm/continue")
    @Headers("Accept:application/json;version:1.0")
    fun continueCalriRen(@Header("Authorization") authorization: String): Observable<BaseResponse>

    /**
     * Only this call parses its body as YellowTimeLeft; the other three use BaseResponse.
     */
    @GET("actions/lone_workers/yellow_alarm/time_left")
    @Headers("Accept:application/json;version:1.0")
    fun getTimeLeft(@Header("Authorization") authorization: String): Observable<YellowTimeLeft>

    @GET("actions/lone_workers/yellow_alarm/start")
    @Headers("Accept:application/json;version:1.0")
    fun startCalriRen(@Header("Authorization") authorization: String): Observable<BaseResponse>
}
