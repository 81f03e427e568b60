/*
 * Declares the Retrofit endpoints for lone-worker users and actions: reading users by id and
 * server id, activating, deactivating and posting a sensor check. Every method takes the token as
 * its Authorization header and asks for JSON version 1.0. Retrofit builds the implementation, and
 * each call returns an RxJava Observable.
 */
package app.callbacks5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.SensorCheckResultBody
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ValviRoApi {
    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path; the
     * slashed action paths resolve from the host root.
     */
    @GET(value = "api/lone_workers/{id}/{serverId}")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun getLwpUsers(@Header(value = "Authorization") token: String?, @Path(value = "id") id: Int, @Path(value = "serverId") serverId: Int): io.reactivex.Observable<LwpUsersRequest?>?

    @GET(value = "/actions/lone_workers/activate")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun activateValviRo(@Header(value = "Authorization") token: String?): io.reactivex.Observable<BaseResponse?>?

    @GET(value = "/actions/lone_workers/deactivate")
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun deactivateValviRo(@Header(value = "Authorization") token: String?): io.reactivex.Observable<BaseResponse?>?

    @Headers(value = ["Accept:application/json;version:1.0"])
    @POST(value = "/actions/lone_workers/sensor_check")
    fun sendSensorCheck(@Header(value = "Authorization") token: String?, @Body sensorCheckResultBody: SensorCheckResultBody?): io.reactivex.Observable<BaseResponse?>?
}
