package app.panic

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import it.l_2

/**
 * Implementations here answer a failed precondition with l_2.just of the same type.
 */
interface EmergencyHandler {
    fun send(type: EmergencyEventType): l_2<EmergencyEventType>
}
