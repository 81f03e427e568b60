/*
 * Retrofit declarations for the position and zone endpoints; each method takes the token for the
 * Authorization header and sends a versioned JSON Accept header.
 */
package app.mapping

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MaptoolApi {

    @Headers("Accept:application/json;version:1.0")
    @POST("api/positions")
    fun postPosition(
            @Header("Authorization") token: String,
            @Body position: MaptoolPosition): Observable<BaseResponse>

    /**
     * Unlike the other two paths, this one starts with a slash, so Retrofit resolves it from the
     * server root instead of appending it to any path in the base URL.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/positions/last")
    fun fetchPositions(@Header("Authorization") token: String): Observable<PositionsResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("api/zones")
    fun fetchZones(@Header("Authorization") token: String): Observable<ZonesResponseDto>
}
