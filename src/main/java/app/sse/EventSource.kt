package app.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import io.reactivex.Observable
interface EventSource {

    fun restart()

    /**
     * Opens a connection authorized by token and returns its event stream.
     */
    fun start(token: String): Observable<SseData>

    fun stop()

    /**
     * Receives the errors of an event source.
     */
    interface Listener<T> {
        fun deliverError(e: T)
    }
}
