package app.updates

import app.map3.ResponseMapper
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import it.l_2
import logging.Logger2
import okhttp3.ResponseBody
import retrofit2.Response

class AuthorizedUpdatesRepository(
    private val tokenStore: TokenManager,
    private val restParameters: RestParameters,
    private val trafficRecorder: TrafficRecorder
) : UpdatesRepository {
    /**
     * Neither field is set in this class; callers must set both before any request.
     */
    var initialized: Boolean = false
    var service: AuthorizedUpdatesService? = null

    override fun getLastVersion(app: String): l_2<*> {
        Logger2.log("UpdatesApiRepository", "getLastVersion")
        // Throws IllegalStateException before any request while initialized is false.
        checkInitialized()
        // tokenSender supplies the token; a null service yields version 0.0.0 instead of a
        // request.
        return tokenStore.tokenSender { token ->
            service?.getLastVersion(
                token,
                app,
                "production"
            ) ?: l_2.just(
                VersionResponse("0.0.0", false)
            )
        }
    }

    override fun getDownload(app: String, version: String): l_2<*> {
        checkInitialized()
        // A missing service emits an empty successful response, which still passes through
        // ResponseMapper like a real one.
        return tokenStore.tokenSender { token ->
            service?.downloadUpdate(
                token,
                app,
                "production",
                version
            ) ?: l_2.just(
                Response.success<ResponseBody>(null)
            )
        }.map(ResponseMapper)
    }

    private fun checkInitialized() {
        check(initialized) { AuthorizedUpdatesRepository::class.java.simpleName + " is not initialized. Please use setListener method to initialize" }
    }
}
