/*
 * Declares Retrofit endpoints for the update server with the same paths as
 * AuthorizedUpdatesService, but with no Authorization or Accept header.
 */
package app.updates

import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface UpdatesService {
    @GET("/api/updates/{app}/{branch}")
    fun getLastVersion(@Path("app") app: String, @Path("branch") branch: String): Observable<VersionResponse>

    /**
     * Streamed so the update body is not buffered in full before RetrofitUpdatesRepository maps
     * it.
     */
    @Streaming
    @GET("/actions/updates/{app}/{branch}/{version}")
    fun downloadUpdate(
        @Path("app") app: String,
        @Path("branch") branch: String,
        @Path("version") version: String
    ): Observable<Response<ResponseBody>>
}
