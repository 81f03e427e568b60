package emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.functions.Consumer

/**
 * Shows the incoming emergency screen for each active event the receiver delivers; an event
 * without an active flag counts as active.
 */
class IncomingEventsHandler(private val manager: EmergencyManager) : Consumer<EmergencyEventData> {
    override fun accept(event: EmergencyEventData) {
        if (event.active != false) {
            manager.showIncomingEmergencyUi(event.id ?: 0L)
        }
    }
}
