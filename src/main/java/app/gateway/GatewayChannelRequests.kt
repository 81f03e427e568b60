package app.gateway

import app.emergency4.EmergencyController
import app.gateway.mapping.CallRequestRepository
import app.indoor.RequestHandler
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import io.reactivex.Observable
import unnamed.SwitchDispatcher

/**
 * Every request first waits on gatewayHelper.observeActiveCall(). switchMap drops an in-flight query if it
 * emits again.
 */
class GatewayChannelRequests(
    val gatewayHelper: EmergencyController
) : CallRequestRepository {

    override fun closeCallRequest(callReqId: Int): Observable<Boolean> =
        gatewayHelper.observeActiveCall().switchMap(GatewayIntQuery(callReqId, 0))

    override fun setCallRequestPriority(callReqId: Int, targetChannel: Int?): Observable<CallRequestContent> =
        gatewayHelper.observeActiveCall().switchMap(RequestHandler(callReqId, targetChannel, 2))

    override fun createCallRequest(entity: CallRequestContent): Observable<Boolean> =
        gatewayHelper.observeActiveCall().switchMap(SwitchDispatcher(entity, 7))

    override fun getCallRequests(filter: String): Observable<List<CallRequestContent>> =
        gatewayHelper.observeActiveCall().switchMap(GatewayStringQuery(filter, 0))
}
