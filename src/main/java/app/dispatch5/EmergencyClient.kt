package app.dispatch5

import app.callbacks3.StartEmergencyRequest
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import a0.DoubleConverter
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import io.reactivex.Observable
import kotlin.Triple
import unnamed.ApiServiceFactory

/**
 * Each operation is handed to tokenStore.withValidToken instead of calling api directly.
 */
class EmergencyClient (tokenStore: TokenManager,
                       restParameters: RestParameters,
                       trafficRecorder: TrafficRecorder
) : EmergencyRepository {
    val api: EmergencyApi
    private val tokenStore: TokenManager

    override fun listEmergencies(page: Int): Observable<*> {
        return tokenStore.withValidToken(HistoryQueryFunction(this, page))
    }

    override fun startEmergency(event: EmergencyEvent): Observable<EmergencyResult> {
        return tokenStore.withValidToken(StartEmergencyRequest(this, event, 1))
    }

    override fun stopEmergency(event: EmergencyEvent): Observable<BaseResponse?> {
        return tokenStore.withValidToken(LambdaDispatcher(this, event, 0))
    }

    /**
     * Both tokenStore and api are vals assigned only here, and they are set before any override
     * can run.
     */
    init {
        this.tokenStore = tokenStore

        // The service is built against restParameters.serverUrl. Each request gets the IMEI from
        // restParameters and is recorded through trafficRecorder.
        val apiService = ApiServiceFactory(restParameters.serverUrl, EmergencyApi::class.java,
                DoubleConverter(),
                MapUpdate(30L, 20L, 20L),
                false,
                true)
        apiService.setImeiInterceptor(ImeiHeaderInterceptor(restParameters.imei))
        apiService.setTrafficInterceptor(TrafficInterceptor(4, trafficRecorder))
        api = apiService.createService()
    }
}
