package app.indoor4

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasureList
import com.norvivex.connectiongateway.retrofit.indoor.dto.SharePositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Retrofit interface of the gateway's indoor endpoints: levels, locations, beacon measures and
 * positions. Every call takes the Authorization header value.
 */
interface IndoorApi {

    @GET("/api/indoor/levels/{level_id}")
    @Headers("Accept:application/json;version:1.0")
    fun getLevel(
        @Header("Authorization") token: String,
        @Path("level_id") levelId: Int
    ): Observable<InLevels>

    /**
     * Adds the location unless the server already has it.
     */
    @POST("/api/indoor/locations")
    @Headers("Accept:application/json;version:1.0")
    fun addLocation(
        @Header("Authorization") token: String,
        @Body request: InLocationRequest
    ): Observable<InLocationResponse>

    /**
     * The beacon signals measured at a training point.
     */
    @POST("/api/indoor/measures")
    @Headers("Accept:application/json;version:1.0")
    fun uploadMeasures(
        @Header("Authorization") token: String,
        @Body measures: PositionBeaconMeasureList
    ): Observable<Response<ResponseBody>>

    @POST("/api/indoor/positions")
    @Headers("Accept:application/json;version:1.0")
    fun sendPosition(
        @Header("Authorization") token: String,
        @Body request: IndoorPositionRequest
    ): Observable<Response<ResponseBody>>

    /**
     * Shares the user's GPS position.
     */
    @POST("/api/positions/share")
    @Headers("Accept:application/json;version:1.0")
    fun sharePosition(
        @Header("Authorization") token: String,
        @Body request: SharePositionRequest
    ): Observable<Response<ResponseBody>>

    /**
     * All levels of the server's locations.
     */
    @GET("/api/indoor/levels")
    @Headers("Accept:application/json;version:1.0")
    fun getLevels(
        @Header("Authorization") token: String,
        @Query("server_id") serverId: Int
    ): Observable<InLevels>

    @GET("/api/indoor/locations")
    @Headers("Accept:application/json;version:1.0")
    fun getLocations(
        @Header("Authorization") token: String,
        @Query("server_id") serverId: Int
    ): Observable<InLocations>

    /**
     * The points already trained on a level.
     */
    @GET("/api/indoor/levels/{level_id}/trained_points")
    @Headers("Accept:application/json;version:1.0")
    fun getTrainedPoints(
        @Header("Authorization") token: String,
        @Path("level_id") levelId: Int
    ): Observable<TrainedPoints>

    /**
     * An indoor map file by name; the body is streamed, not read into memory.
     */
    @Streaming
    @GET("/api/indoor/files/{file_name}")
    fun openMapFile(
        @Header("Authorization") token: String,
        @Path("file_name") fileName: String
    ): Observable<ResponseBody>

    /**
     * The same positions endpoint as sendPosition, read for the position the server resolved from
     * the measured beacon signals.
     */
    @POST("/api/indoor/positions")
    @Headers("Accept:application/json;version:1.0")
    fun locate(
        @Header("Authorization") token: String,
        @Body request: IndoorPositionRequest
    ): Observable<Response<IndoorPositionResponse>>
}
