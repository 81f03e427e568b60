/*
 * Action that sends an emergency of its type through the manager directly, without the interactor
 * or logging.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency2.EmergencyManager

class StartInsideEmergencyAction(
    private val type: EmergencyEventType,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        manager.sendEmergency(type)
    }
}
