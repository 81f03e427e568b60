/*
 * Declares Retrofit endpoints on the update server that take an Authorization header, send a
 * versioned JSON Accept header, and put app, branch and version into the path.
 */
package app.updates

import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming

interface AuthorizedUpdatesService {
    /**
     * The token is placed in the Authorization header exactly as given, so any scheme prefix must
     * already be part of it.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/updates/{app}/{branch}")
    fun getLastVersion(
        @Header("Authorization") token: String,
        @Path("app") app: String,
        @Path("branch") branch: String
    ): Observable<VersionResponse>

    @Headers("Accept:application/json;version:1.0")
    @Streaming
    @GET("/actions/updates/{app}/{branch}/{version}")
    fun downloadUpdate(
        @Header("Authorization") token: String,
        @Path("app") app: String,
        @Path("branch") branch: String,
        @Path("version") version: String
    ): Observable<Response<ResponseBody>>
}
