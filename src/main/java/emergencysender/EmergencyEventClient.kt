package emergencysender

import app.email.EmergencyRequests
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenProvider
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.EventBus
import io.reactivex.Observable
import unnamed.ApiServiceFactory

/**
 * The emergency event requests of one server's connection gateway: pending events go to the
 * server's event action with a valid token; e-mails go through the gateway's e-mail client.
 */
class EmergencyEventClient(
    private val tokenStore: TokenProvider,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder,
    private val email: EmergencyRequests
) : EmergencyEventRequests {

    /**
     * Null when the service could not be created; sends then fail.
     */
    @JvmField
    val api: EmergencyEventApi?

    override fun send(event: EmergencyEventSender.PendingEvent): Observable<BaseResponse?> =
        tokenStore.withValidToken { token ->
            val service = api ?: throw IllegalStateException("emergency event service not available")
            service.sendEvent(token, event.event)
        }

    override fun sendEmergency(email: String, subject: String?, message: String): Observable<BaseResponse> =
        this.email.sendEmergency(email, subject, message)

    init {
        // Same server, IMEI header and traffic tag as the emergency client's start and stop.
        val apiService = ApiServiceFactory(restParameters.serverUrl, EmergencyEventApi::class.java,
            EventBus(),
            Triple(30L, 20L, 20L),
            false,
            true)
        apiService.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        apiService.trafficInterceptor = TrafficInterceptor(4, trafficRecorder)
        api = apiService.createService()
    }
}
