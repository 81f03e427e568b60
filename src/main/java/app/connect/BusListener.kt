package app.connect

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import listeners.BaseListener

/**
 * Hears the gateway's server-sent events, by type.
 */
interface BusListener : BaseListener {
    fun onSse(event: Event)
}
