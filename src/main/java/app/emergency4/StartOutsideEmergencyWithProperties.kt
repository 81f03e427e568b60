/*
 * Action that only starts a panic call with the connection's current user properties. It posts no
 * log and does not complete the outside emergency.
 */
package app.emergency4

import app.gateway2.AppComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import emergency2.EmergencyManager

class StartOutsideEmergencyWithProperties(
    private val type: EmergencyEventType,
    private val connection: AppComponent,
) : (EmergencyManager) -> Unit {
    override fun invoke(manager: EmergencyManager) {
        manager.emergencyInteractor.startPanicCall(type, connection.connection.userProperties?.value as LwpUserProperties?)
    }
}
