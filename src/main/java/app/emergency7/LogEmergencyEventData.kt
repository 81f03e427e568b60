/*
 * Builds a one-line log message from an EmergencyEventData with its userId, active flag and both
 * timestamps. On every invoke, each timestamp is formatted by a new SimpleDateFormat that uses the
 * default pattern and locale.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import java.text.SimpleDateFormat

class LogEmergencyEventData(private val emergencyEventData: EmergencyEventData) : () -> Any {
    override fun invoke() = "emergencyEventData " +
            "userId=${emergencyEventData.userId} " +
            "active=${emergencyEventData.active} " +
            "created=${SimpleDateFormat().format(emergencyEventData.createdAt)} " +
            "updated=${SimpleDateFormat().format(emergencyEventData.updatedAt)}"
}
