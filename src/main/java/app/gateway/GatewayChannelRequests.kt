/*
 * Maps call-request operations onto the active-call stream from the emergency controller. Each
 * method turns every emitted AppComponent into a request through a function object passed to
 * switchMap. The function objects capture the arguments plus a trailing int and are cast to the
 * exact Function type switchMap needs. Nothing is sent until the returned Observable is
 * subscribed, and a new request is made for each active-call emission.
 */
package app.gateway

import app.emergency4.EmergencyController
import app.gateway.mapping.CallRequestRepository
import app.indoor.RequestHandler
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import app.gateway2.AppComponent
import io.reactivex.Observable
import io.reactivex.functions.Function
import unnamed.SwitchDispatcher

/**
 * Every request first waits on gatewayHelper.observeActiveCall(). switchMap drops an in-flight query if it
 * emits again.
 */
class GatewayChannelRequests(
    val gatewayHelper: EmergencyController
) : CallRequestRepository {

    /**
     * Emits the Boolean outcome of closing the given request id, once per active-call emission.
     */
    override fun closeCallRequest(callReqId: Int): Observable<Boolean> =
        gatewayHelper.observeActiveCall().switchMap(GatewayIntQuery(callReqId, 0) as Function<AppComponent?, Observable<Boolean>>)

    /**
     * A null targetChannel is passed through unchanged to RequestHandler.
     */
    override fun setCallRequestPriority(callReqId: Int, targetChannel: Int?): Observable<CallRequestContent> =
        gatewayHelper.observeActiveCall().switchMap(RequestHandler(callReqId, targetChannel, 2) as Function<AppComponent?, Observable<CallRequestContent>>)

    /**
     * The same entity is captured by SwitchDispatcher and reused for every active-call emission.
     */
    override fun createCallRequest(entity: CallRequestContent): Observable<Boolean> =
        gatewayHelper.observeActiveCall().switchMap(SwitchDispatcher(entity, 7) as Function<AppComponent?, Observable<Boolean>>)

    /**
     * The filter string is passed on as given; this method does not treat an empty filter
     * specially.
     */
    override fun getCallRequests(filter: String): Observable<List<CallRequestContent>> =
        gatewayHelper.observeActiveCall().switchMap(GatewayStringQuery(filter, 0) as Function<AppComponent?, Observable<List<CallRequestContent>>>)
}
