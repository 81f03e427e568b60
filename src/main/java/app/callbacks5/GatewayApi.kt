package app.callbacks5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The gateway's lone-worker endpoints that ValviRoGateway reaches: getStatus gives the connected
 * dispatchers, send disconnects, lookup answers the event stream's ping. The snapshot does not show
 * their server paths; these are inferred in the naming of ValviRoApi and CalriRenApi (reads under
 * api/lone_workers, actions as GETs under /actions/lone_workers).
 */
interface GatewayApi {
    @GET(value = "api/lone_workers/connected_users")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun getStatus(@Header(value = "Authorization") token: String?): io.reactivex.Observable<ConnectedDispatchers>?

    @GET(value = "/actions/lone_workers/disconnect")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun send(@Header(value = "Authorization") token: String?): io.reactivex.Observable<Response<Void>>?

    @GET(value = "/actions/lone_workers/pong")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun lookup(@Header(value = "Authorization") token: String?): io.reactivex.Observable<BaseResponse>?
}
