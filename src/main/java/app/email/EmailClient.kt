package app.email

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.EventBus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.Triple
import unnamed.ApiServiceFactory

/**
 * Mails emergency messages through the server; each request is handed to
 * tokenStore.withValidToken instead of calling api directly.
 */
class EmailClient(
    tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : EmergencyRequests {
    /**
     * Null when the service could not be created; EmailSendFunction then yields no request.
     */
    @JvmField
    val api: EmailApi?
    private val tokenStore: TokenManager

    override fun sendEmergency(email: String, subject: String?, message: String): Observable<BaseResponse> {
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withValidToken(
            EmailSendFunction(this, email, subject ?: "", message) as Function<String, ObservableSource<BaseResponse>>
        )
    }

    init {
        this.tokenStore = tokenStore

        // Built against restParameters.serverUrl; each request carries the IMEI from
        // restParameters and is recorded through trafficRecorder.
        val apiService = ApiServiceFactory(restParameters.serverUrl, EmailApi::class.java,
                EventBus(),
                Triple(30L, 20L, 20L),
                false,
                true)
        apiService.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        apiService.trafficInterceptor = TrafficInterceptor(trafficRecorder = trafficRecorder)
        api = apiService.createService()
    }
}
