package callreq

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import download.EventBus

/**
 * Run on the main thread for each call request the server created: logs the request's id and
 * priority.
 */
class CallRequestEventTask(private val request: CallRequestContent) : Runnable {
    override fun run() {
        EventBus.log { "call request created id=${request.id} priority=${request.priority}" }
    }
}
