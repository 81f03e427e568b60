/*
 * Defines the repository contract for call requests in domain terms: callers pass filters, content
 * and ids, but never a token.
 */
package app.gateway.mapping

import io.reactivex.Observable
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

interface CallRequestRepository {

    fun getCallRequests(filter: String): Observable<List<CallRequestContent>>

    fun createCallRequest(request: CallRequestContent): Observable<Boolean>

    fun closeCallRequest(callReqId: Int): Observable<Boolean>

    fun setCallRequestPriority(callReqId: Int, priority: Int?): Observable<CallRequestContent>
}
