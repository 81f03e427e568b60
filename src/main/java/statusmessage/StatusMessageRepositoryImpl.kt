/*
 * Fetches status messages through a Retrofit service built once at construction, with IMEI and
 * traffic interceptors attached. getStatusMessages has the token manager supply an access token to
 * fetchStatusMessages. fetchStatusMessages calls the API and unwraps the list from the response
 * DTO.
 */
package statusmessage

import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

import unnamed.ApiServiceFactory
import app.rx3.TokenManager
import download.EventBus
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder

import io.reactivex.Observable
import mapper.StatusMessageMapper

class StatusMessageRepositoryImpl(private val tokenStore: TokenManager,
                                  restParameters: RestParameters,
                                  trafficRecorder: TrafficRecorder) : StatusMessageRepository {

    private val api: StatusMessageApi

    override val mapper: StatusMessageMapper = StatusMessageMapper()

    init {
        // The interceptors are set on the factory before createService. The !! makes construction
        // throw rather than leave api unset if no service comes back.
        api = ApiServiceFactory(
                restParameters.serverUrl,
                StatusMessageApi::class.java,
                EventBus(),
                Triple(30L, 20L, 20L),
                true
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
            trafficInterceptor = TrafficInterceptor(24, trafficRecorder)
        }.createService()!!
    }

    override fun getStatusMessages(): Observable<List<StatusMessageDto>> {
        // The function reference lets TokenManager decide which token string reaches
        // fetchStatusMessages.
        return tokenStore.withValidToken(::fetchStatusMessages)
    }

    private fun fetchStatusMessages(accessToken: String): Observable<List<StatusMessageDto>> {
        // map unwraps statusMessages from each response, so callers get only the list and not the
        // response wrapper.
        return api.fetchStatusMessages(
                accessToken = accessToken
        ).map {
            it.statusMessages
        }
    }

}
