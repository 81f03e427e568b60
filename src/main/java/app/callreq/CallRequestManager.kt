package app.callreq

import calls.CallRequest2
import io.reactivex.Observable

/**
 * Call request streams; stop() ends what the implementation subscribed to.
 */
interface CallRequestManager {
    fun getCallRequests(): Observable<CallRequest2>
    fun getExistingCallRequests(): Observable<CallRequest2>
    fun toggleCallRequest(priority: Int): Observable<CallRequest2>
    fun stop()
}
