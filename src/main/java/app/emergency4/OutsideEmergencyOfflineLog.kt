/*
 * Lazily builds a diagnostic line for an offline outside emergency. The line gives the type,
 * whether the connection holds user properties and the panic-call check result.
 */
package app.emergency4

import app.gateway2.AppComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import unnamed.ValueMappers

class OutsideEmergencyOfflineLog(
    private val type: EmergencyEventType,
    private val connection: AppComponent,
) : () -> Any {
    /**
     * hasUserProperties prints null, not false, when the connection has no userProperties holder.
     */
    override fun invoke(): Any =
        ValueMappers.newStringBuilder("startOutsideEmergencyOffline type=")
            .append(type)
            .append(" hasUserProperties=")
            .append(connection.connection.userProperties?.hasValue())
            .append(" call=")
            .append(EmergencyManager.isPanicCallEnabled(connection))
            .toString()
}
