/*
 * Builds the battery emergency start log message from the captured type and user properties.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

internal class StartBatteryEmergencyLog(private val `$type`: EmergencyEventType, private val `$properties`: LwpUserProperties) : Function0<String> {
    override fun invoke(): String {
        val stringbuilder = StringBuilder("startBatteryEmergency type=")
        stringbuilder.append(`$type`)
        stringbuilder.append(" isBatteryEmergencyCall=")
        // isBatteryEmergencyCall is evaluated at invoke time, so it reflects the properties at
        // that moment, not at construction.
        stringbuilder.append(`$properties`.isBatteryEmergencyCall(`$type`))
        return stringbuilder.toString()
    }
}
