/*
 * Retrofit declarations for the waypoint endpoints; both return the Response wrapper, so the
 * caller sees the HTTP status as well as the body.
 */
package app.mapping

import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface WaypointsApi {

    @Headers("Accept:application/json;version:1.0")
    @POST("/api/waypoints")
    fun postWaypoints(
            @Header("Authorization") token: String,
            @Body body: WaypointsResponseDto): Observable<Response<WaypointsResponseDto>>

    @Headers("Accept:application/json;version:1.0")
    @GET("/api/waypoints")
    fun fetchWaypoints(@Header("Authorization") token: String): Observable<Response<WaypointsResponseDto>>
}
