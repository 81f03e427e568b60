package settings

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Retrofit interface of the server's indoor settings; the call takes the Authorization header
 * value and asks for JSON version 1.0.
 */
internal interface SettingsApi {

    /**
     * One setting by its key; the body holds its value, or no value when the key is unknown.
     */
    @GET("/api/indoor/settings/{key}")
    @Headers("Accept:application/json;version:1.0")
    fun getSetting(
        @Header("Authorization") authorization: String,
        @Path("key") key: String
    ): Observable<Response<IndoorSettings>>
}
