/*
 * Action that starts a panic call for its type and then finishes the outside emergency. The
 * completion log is posted between the two steps.
 */
package app.emergency4

import app.gateway2.AppComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import download.EventBus
import emergency2.CompleteOutsideEmergencyLog
import emergency2.EmergencyManager

class StartOutsideEmergencyAction(
    private val type: EmergencyEventType,
    private val connection: AppComponent,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        // The properties are read from the connection when the action runs. A missing
        // userProperties holder yields null.
        manager.emergencyInteractor.startPanicCall(type, connection.connection.userProperties?.value as LwpUserProperties?)
        EventBus.post(CompleteOutsideEmergencyLog)
        manager.emergencyInteractor.completeOutsideEmergency()
    }
}
