package emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import download.EventBus
import io.reactivex.functions.Consumer

/**
 * Logs each emergency event of the user's own gateway stream.
 */
object EventLogging {
    @JvmField val logEvent: Consumer<EmergencyEventData> =
        Consumer { event -> EventBus.debug { "emergencyEvent id=${event.id} type=${event.type} active=${event.active}" } }
}
