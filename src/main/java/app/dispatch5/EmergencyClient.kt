/*
 * Implements EmergencyRepository on top of EmergencyApi by giving tokenStore.withValidToken a
 * Function from a token string to the request Observable. The three function objects receive this
 * client, so they reach the service through api. The init block builds that service once through
 * ApiServiceFactory from the server URL, an EventBus and fixed timing values, then attaches
 * interceptors built from the IMEI and trafficRecorder.
 */
package app.dispatch5

import app.callbacks3.StartEmergencyRequest
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import download.EventBus
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.Triple
import unnamed.ApiServiceFactory

class EmergencyClient (tokenStore: TokenManager,
                       restParameters: RestParameters,
                       trafficRecorder: TrafficRecorder
) : EmergencyRepository {
    @JvmField
    val api: EmergencyApi?
    private val tokenStore: TokenManager

    override fun listEmergencies(page: Int): Observable<*> {
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withValidToken(HistoryQueryFunction(this, page) as Function<String, ObservableSource<Any>>)
    }

    override fun startEmergency(event: EmergencyEvent): Observable<EmergencyResult> {
        return tokenStore.withValidToken(StartEmergencyRequest(this, event, 1))
    }

    override fun stopEmergency(event: EmergencyEvent): Observable<BaseResponse?> {
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withValidToken(LambdaDispatcher(this, event, 0) as Function<String, ObservableSource<BaseResponse?>>)
    }

    /**
     * Both tokenStore and api are vals assigned only here, and they are set before any override
     * can run. api is null when the service could not be created.
     */
    init {
        // The constructor parameter shadows the property, so the "this." qualifier is what assigns
        // the val.
        this.tokenStore = tokenStore

        val apiService = ApiServiceFactory(restParameters.serverUrl, EmergencyApi::class.java,
                EventBus(),
                Triple(30L, 20L, 20L),
                false,
                true)
        apiService.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        apiService.trafficInterceptor = TrafficInterceptor(4, trafficRecorder)
        // createService runs after both interceptors are assigned on the factory.
        api = apiService.createService()
    }
}
