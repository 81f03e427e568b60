/*
 * Implements CalriRenRepository over a CalriRenApi service that is built once in the constructor.
 * Each repository call hands a lambda to the token manager. The manager supplies the token string,
 * and the lambda forwards it as the Authorization header, so callers never pass a token
 * themselves.
 */
package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft

import io.reactivex.Observable

import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.http.ImeiHeaderInterceptor
import app.rx3.TokenManager
import download.EventBus

import unnamed.ApiServiceFactory

class CalriRenRepositoryImpl(private val tokenStore: TokenManager, restParameters: RestParameters, trafficRecorder: TrafficRecorder) : CalriRenRepository {

    internal val api: CalriRenApi

    init {

        // The service targets the server URL from restParameters; the remaining arguments are
        // passed through unchanged.
        val factory = ApiServiceFactory(restParameters.serverUrl, CalriRenApi::class.java, EventBus(),
                Triple(30L, 20L, 20L), false, true)
        factory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        factory.trafficInterceptor = TrafficInterceptor(11, trafficRecorder)
        // The non-null assertion makes construction throw if the factory returns null, so api is
        // set on every constructed instance.
        api = factory.createService()!!
    }

    override fun stopCalriRen(): Observable<BaseResponse> {
        return tokenStore.withValidToken({ t -> api.stopCalriRen(t) })
    }

    override fun continueCalriRen(): Observable<BaseResponse> {
        return tokenStore.withValidToken({ t -> api.continueCalriRen(t) })
    }

    override fun getTimeLeft(): Observable<YellowTimeLeft> {
        return tokenStore.withValidToken({ t -> api.getTimeLeft(t) })
    }

    override fun startCalriRen(): Observable<BaseResponse> {
        return tokenStore.withValidToken({ t -> api.startCalriRen(t) })
    }
}
