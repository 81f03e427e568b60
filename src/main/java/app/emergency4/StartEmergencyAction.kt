/*
 * Action run against an EmergencyManager that logs a deferred emergency and then shows its screen
 * and notification.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import download.EventBus
import emergency2.EmergencyManager
import emergency2.ShowDeferredEmergencyLog

class StartEmergencyAction(
    private val type: EmergencyEventType,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        // The log event is posted before the screen appears.
        EventBus.post(ShowDeferredEmergencyLog(type))
        manager.emergencyInteractor.showDeferredEmergencyScreenAndNotification(type)
    }
}
