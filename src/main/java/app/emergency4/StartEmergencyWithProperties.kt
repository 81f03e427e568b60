/*
 * Action that posts an emergency call log event and then asks the interactor to send an emergency
 * of the type. The properties are passed along as given, including null.
 */
package app.emergency4

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import download.EventBus
import emergency2.EmergencyManager
import emergency2.SendEmergencyCallLog

class StartEmergencyWithProperties(
    private val type: EmergencyEventType,
    private val properties: LwpUserProperties?,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        EventBus.post(SendEmergencyCallLog)
        manager.emergencyInteractor.sendEmergency(type, properties)
    }
}
