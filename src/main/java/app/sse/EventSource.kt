package app.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import it.l_2

interface EventSource {

    fun restart()

    /**
     * Opens a connection authorized by token and returns its event stream.
     */
    fun start(token: String): l_2<SseData>

    fun stop()
}
