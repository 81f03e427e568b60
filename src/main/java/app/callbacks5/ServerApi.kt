package app.callbacks5

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The gateway's session endpoint that ValviRoGateway.startSession calls; only the response status
 * is used. The snapshot does not show its server path, so the method carries no HTTP method
 * annotation and Retrofit refuses the call.
 */
interface ServerApi {
    @Headers(value = ["Accept:application/json;version:1.0"])
    fun locate(@Header(value = "Authorization") token: String?): io.reactivex.Observable<Response<Void>>?
}
