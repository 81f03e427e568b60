package settings

import app.callbacks.SwitchCallback
import app.mapping.ResultMapper
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.http.ImeiHeaderInterceptor
import app.rx3.TokenManager
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import download.EventBus
import io.reactivex.Observable
import retrofit2.Response
import unnamed.ApiServiceFactory

/**
 * The server's settings, read with a valid token: every call goes through
 * tokenStore.withValidToken with a SwitchCallback holding this repository and the key.
 */
internal class SettingsRepository(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) {

    /**
     * The Retrofit service is built once per repository, bound to restParameters.serverUrl.
     */
    val api: SettingsApi? = restParameters.serverUrl.run {
        val factory = ApiServiceFactory(
            baseUrl = this,
            serviceClass = SettingsApi::class.java,
            gsonProvider = EventBus(),
            timeoutSettings = Triple(30L, 20L, 20L)
        )
        factory.imeiInterceptor = ImeiHeaderInterceptor(imei = restParameters.imei)
        factory.trafficInterceptor = TrafficInterceptor(uid = 12, trafficRecorder = trafficRecorder)
        factory.createService()
    }

    /**
     * The setting's value as a number; a missing value reads as 0.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSettingLong(key: String): Observable<Long> =
        tokenStore.withValidToken(SwitchCallback(this, key, 2) as io.reactivex.functions.Function<String, Observable<Response<IndoorSettings>>>)
            .map { ResultMapper.parseSettingLong(it) }
}
