/*
 * Contract exposing call request content as Observables: a general stream, a lookup of existing
 * requests, a priority-based toggle and stop().
 */
package app.callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import io.reactivex.Observable

interface CallRequestManager {
    fun getCallRequests(): Observable<CallRequestContent>
    fun getExistingCallRequests(): Observable<CallRequestContent>
    fun toggleCallRequest(priority: Int): Observable<CallRequestContent>
    fun stop()
}
