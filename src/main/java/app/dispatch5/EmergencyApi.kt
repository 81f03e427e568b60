/*
 * Declares the Retrofit calls for emergencies: start and stop each post an EmergencyEvent body,
 * and list fetches one page of emergencies with sorting. Each call takes the Authorization header
 * value from the caller and sends a fixed Accept header asking for version 1.0 JSON. Each returns
 * an RxJava Observable of the decoded response.
 */
package app.dispatch5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface EmergencyApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL, unlike the relative "api/emergency" below.
     */
    @POST("/actions/emergency/start")
    @Headers("Accept:application/json;version:1.0")
    fun startEmergency(
            @Header("Authorization") header: String,
            @Body event: EmergencyEvent?
    ): Observable<EmergencyResult>

    @POST("/actions/emergency/stop")
    @Headers("Accept:application/json;version:1.0")
    fun stopEmergency(
            @Header("Authorization") header: String,
            @Body event: EmergencyEvent?
    ): Observable<BaseResponse?>

    @GET("api/emergency")
    @Headers("Accept:application/json;version:1.0")
    fun listEmergencies(
            @Header("Authorization") header: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
            @Query("sort") sort: String,
            @Query("sort_dir") sortDir: String
    ): Observable<ListEmergency?>
}
