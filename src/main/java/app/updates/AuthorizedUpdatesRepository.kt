/*
 * Requests the latest production version and downloads a given build, each inside
 * tokenStore.withValidToken, which passes a token string to the service call. Before use, callers
 * must set initialized to true and assign service. If service is null, each method emits a
 * placeholder instead of making a request: VersionResponse 0.0.0, or a successful response with a
 * null body.
 */
package app.updates

import app.map3.ResponseMapper
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable
import logging.Logger2
import okhttp3.ResponseBody
import retrofit2.Response

class AuthorizedUpdatesRepository(
    private val tokenStore: TokenManager,
    private val restParameters: RestParameters,
    private val trafficRecorder: TrafficRecorder
) : UpdatesRepository {
    var initialized: Boolean = false
    var service: AuthorizedUpdatesService? = null

    override fun getLastVersion(app: String): Observable<*> {
        Logger2.log("UpdatesApiRepository", "getLastVersion")
        // Throws IllegalStateException through check before any token work if initialized is still
        // false.
        checkInitialized()
        return tokenStore.withValidToken { token ->
            service?.getLastVersion(
                token,
                app,
                "production"
            ) ?: Observable.just(
                VersionResponse("0.0.0", false)
            )
        }
    }

    override fun getDownload(app: String, version: String): Observable<*> {
        checkInitialized()
        // Both the real response and the null-body placeholder pass through
        // ResponseMapper.download, so callers get one mapped shape either way.
        return tokenStore.withValidToken { token ->
            service?.downloadUpdate(
                token,
                app,
                "production",
                version
            ) ?: Observable.just(
                Response.success<ResponseBody>(null)
            )
        }.map(ResponseMapper.download)
    }

    private fun checkInitialized() {
        check(initialized) { AuthorizedUpdatesRepository::class.java.simpleName + " is not initialized. Please use setListener method to initialize" }
    }
}
