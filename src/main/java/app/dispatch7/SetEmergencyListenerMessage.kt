package app.dispatch7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Logged before an emergency event type is handed to the listener set for it.
 */
class SetEmergencyListenerMessage(private val type: EmergencyEventType) : () -> String {
    override fun invoke() = "setEmergencyListener type=$type"
}
