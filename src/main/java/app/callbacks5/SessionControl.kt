package app.callbacks5

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import retrofit2.Response

/**
 * The session side of the gateway connection: starting and stopping the session, the SSE event
 * subscription and the disconnect.
 */
interface SessionControl {
    fun startSession()

    fun stopSession()

    fun subscribeEvents(body: SseEventsFilter): io.reactivex.Observable<Response<Void>>

    fun unsubscribeEvents(): io.reactivex.Observable<Response<Void>>

    fun disconnect()
}
