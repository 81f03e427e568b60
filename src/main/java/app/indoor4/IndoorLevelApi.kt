package app.indoor4

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit interface of the gateway's indoor level endpoints. Every call takes the Authorization
 * header value.
 */
interface IndoorLevelApi {

    @POST("/api/indoor/levels")
    @Headers("Accept:application/json;version:1.0")
    fun createLevel(
        @Header("Authorization") token: String,
        @Body request: InLevelRequest
    ): Observable<InLevelResponse>

    @PUT("/api/indoor/levels")
    @Headers("Accept:application/json;version:1.0")
    fun updateLevel(
        @Header("Authorization") token: String,
        @Body request: InLevelRequest
    ): Observable<InLevelResponse>
}
