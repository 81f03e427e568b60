package x

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import io.reactivex.Observable

/**
 * The REST side of a server connection that the gateway's repositories are built for.
 */
interface RestGateway {
    /** Posts a call request to the server; emits whether the server took it. */
    fun sendCallRequest(request: CallRequestContent): Observable<Boolean>
}
