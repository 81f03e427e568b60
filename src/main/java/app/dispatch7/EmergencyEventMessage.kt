package app.dispatch7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Debug line posted when an emergency event type is selected, before the interactor is asked for
 * its reaction.
 */
class EmergencyEventMessage(private val type: EmergencyEventType?) : () -> Any {
    override fun invoke(): Any = "emergency event selected type=$type"
}
