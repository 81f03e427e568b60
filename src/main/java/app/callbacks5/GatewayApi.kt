package app.callbacks5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The gateway's lone-worker endpoints that ValviRoGateway reaches: getStatus gives the connected
 * dispatchers, send disconnects. The snapshot does not show their server paths, so the methods
 * carry no HTTP method annotation and Retrofit refuses the call.
 */
interface GatewayApi {
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun getStatus(@Header(value = "Authorization") token: String?): io.reactivex.Observable<ConnectedDispatchers>?

    @Headers(value = ["Accept:application/json;version:1.0"])
    fun send(@Header(value = "Authorization") token: String?): io.reactivex.Observable<Response<Void>>?

    @Headers(value = ["Accept:application/json;version:1.0"])
    fun lookup(@Header(value = "Authorization") token: String?): io.reactivex.Observable<BaseResponse>?
}
