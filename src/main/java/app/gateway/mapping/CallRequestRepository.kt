package app.gateway.mapping

import io.reactivex.Observable
import calls.CallRequest2

/**
 * Token-free facade over the call request endpoints. Implementations obtain the token themselves.
 */
interface CallRequestRepository {

    fun getCallRequests(filter: String): Observable<List<CallRequest2>>

    fun createCallRequest(request: CallRequest2): Observable<Boolean>

    fun closeCallRequest(callReqId: Int): Observable<Boolean>

    fun setCallRequestPriority(callReqId: Int, priority: Int?): Observable<CallRequest2>
}
