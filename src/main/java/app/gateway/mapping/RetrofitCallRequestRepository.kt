/*
 * Implements CallRequestRepository on top of CallRequestApi and runs each request inside
 * tokenStore.withValidToken, which supplies the token to the API call. Responses are turned into
 * domain results: a list of CallRequestContent, a Boolean for create and close, and a content
 * object holding the requested priority. When the API service is null, getCallRequests and the
 * Boolean calls fall back to a fixed value, but setCallRequestPriority has no fallback.
 */
package app.gateway.mapping

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import io.reactivex.Observable
import app.menu.TrafficRecorder
import app.menu.TrafficInterceptor
import unnamed.ApiServiceFactory
import app.rx3.TokenManager
import x.RestGateway
import app.http.ImeiHeaderInterceptor
import download.EventBus
import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R

class RetrofitCallRequestRepository(
        val tokenStore: TokenManager,
        restParameters: RestParameters,
        trafficRecorder: TrafficRecorder,
        val restGateway: RestGateway
) : CallRequestRepository {

    /**
     * The IMEI and traffic interceptors are set inside apply, before createService is called on
     * the factory. Each repository gets a new EventBus.
     */
    val callRequestApi = ApiServiceFactory(
            restParameters.serverUrl
            , CallRequestApi::class.java
            , EventBus()
            , Triple(30L, 20L, 20L)
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(15, trafficRecorder)
    }.createService()

    /** Builds the request content of a priority update. */
    val requestMapper = CallRequestMapper()

    override fun getCallRequests(filter: String) = tokenStore.withValidToken { token ->
        callRequestApi?.getCallRequests(token, filter)
                ?.flatMap { apiCallRequestList ->
                    Observable.fromIterable(apiCallRequestList.callRequests ?: listOf(CallRequest(CallRequestContent(-1, null, 0), -1)))
                }?.map { apiCallRequest ->
                    apiCallRequest.callRequest!!.apply {
                        id = apiCallRequest.id
                        deviceId = apiCallRequest.deviceId
                        deviceName = apiCallRequest.deviceName
                    }
                }?.toList()?.toObservable()
                ?: Observable.just(listOf(CallRequestContent(-1, -1, 0)))
    }

    override fun createCallRequest(request: CallRequestContent) = tokenStore.withValidToken { token ->
        val call = CallRequest(request)
        callRequestApi?.createCallRequest(token, call)?.map {
            // Only code 0 counts as success. Any other code throws with the localized
            // call_request_error text, and the Observable delivers that as an error.
            if (it.code == 0) {
                true
            } else {
                throw Exception(
                        AppComponentHolder.getAppContext().getString(R.string.call_request_error)
                )
            }
        } ?: Observable.just(false)
    }

    override fun closeCallRequest(callReqId: Int) = tokenStore.withValidToken { token ->
        callRequestApi?.closeCallRequest(token, callReqId)?.map {
            // Codes 403 and 404 count as success too, so a response code of 404 emits true, just
            // like 0.
            if (it.code == 0 || it.code == 403 || it.code == 404) {
                true
            } else {
                throw Exception(
                        AppComponentHolder.getAppContext().getString(R.string.call_request_error)
                )
            }
        } ?: Observable.just(false)
    }

    override fun setCallRequestPriority(callReqId: Int, priority: Int?)
            = tokenStore.withValidToken { token ->
        val content = CallRequestContent(priority = priority, id = callReqId)
        val callReq = CallRequest(callRequest = content)
        callRequestApi?.setCallRequestPriority(token, callReqId, callReq.callRequest!!)
                ?.map {
                    content.id = callReqId
                    // The emitted CallRequestContent holds only the requested priority, not data from
                    // the response.
                    CallRequestContent(priority = content.priority)
                }
    }
}
