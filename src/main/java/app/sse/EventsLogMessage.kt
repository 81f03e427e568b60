/*
 * Builds, only when invoked, a debug line naming the target class, the raw SSE data and the parsed
 * result.
 */
package app.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.SseData

internal class EventsLogMessage(private val type: Class<*>, private val data: SseData, private val json: Any?) : () -> Any {
    override fun invoke(): String = "events: class = $type, data = ${data.data}, json = $json"
}
