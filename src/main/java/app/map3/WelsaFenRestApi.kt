package app.map3

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.CountResponse
import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface. Paths are relative to the factory's base URL. Every call takes the full
 * Authorization header value as given.
 */
interface WelsaFenRestApi {

    @GET("api/guard_tours")
    @Headers("Accept:application/json;version:1.0")
    fun fetchPelleTia(@Header("Authorization") token: String): Observable<PelleTiaResponseDto>

    /**
     * fetchPelleTia and fetchPelleTiaFiltered share the same path. The filtered form adds a
     * "filters" query parameter, which Retrofit URL-encodes.
     */
    @GET("api/guard_tours")
    @Headers("Accept:application/json;version:1.0")
    fun fetchPelleTiaFiltered(
        @Header("Authorization") token: String,
        @Query("filters") filters: String,
    ): Observable<PelleTiaResponseDto>

    @GET("api/guard_tours/count")
    @Headers("Accept:application/json;version:1.0")
    fun fetchWelsaFenCount(@Header("Authorization") token: String): Observable<CountResponse>

    @GET("api/guard_tours/{id}/time_left")
    @Headers("Accept:application/json;version:1.0")
    fun fetchTimeLeft(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ): Observable<WelsaFenTimeLeftMessage>

    /**
     * The NFC and QR scans post the same SentData body shape to different action paths.
     */
    @POST("actions/guard_tours/nfc")
    @Headers("Accept:application/json;version:1.0")
    fun sendNfcScan(
        @Header("Authorization") token: String,
        @Body data: SentData,
    ): Observable<BaseResponse>

    @POST("actions/guard_tours/qr")
    @Headers("Accept:application/json;version:1.0")
    fun sendQrScan(
        @Header("Authorization") token: String,
        @Body data: SentData,
    ): Observable<BaseResponse>

    @POST("actions/guard_tours/pause")
    @Headers("Accept:application/json;version:1.0")
    fun pauseWelsaFen(
        @Header("Authorization") token: String,
        @Body request: PelleTiaPauseRequest,
    ): Observable<BaseResponse>

    @POST("actions/guard_tours/resume")
    @Headers("Accept:application/json;version:1.0")
    fun resumeWelsaFen(
        @Header("Authorization") token: String,
        @Body request: PelleTiaResumeRequest,
    ): Observable<BaseResponse>

    @POST("actions/guard_tours/start")
    @Headers("Accept:application/json;version:1.0")
    fun startWelsaFen(
        @Header("Authorization") token: String,
        @Body request: PelleTiaStartRequest,
    ): Observable<BaseResponse>

    @POST("actions/guard_tours/stop")
    @Headers("Accept:application/json;version:1.0")
    fun stopWelsaFen(
        @Header("Authorization") token: String,
        @Body request: PelleTiaStopRequest,
    ): Observable<BaseResponse>

    /**
     * This path is under api/, unlike the other actions/ writes. Parameter order does not matter
     * because each argument is bound by its annotation.
     */
    @POST("api/guard_tours/{id}/{pointId}/skip")
    @Headers("Accept:application/json;version:1.0")
    fun skipWelsaFenPoint(
        @Header("Authorization") token: String,
        @Body request: PelleTiaSkipPointRequest,
        @Path("id") id: Int,
        @Path("pointId") pointId: Int
    ): Observable<BaseResponse>
}
