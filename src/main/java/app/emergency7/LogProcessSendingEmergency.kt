/*
 * Log message for sending an emergency of a given type. It keeps references to the
 * EmergencyManager and the Context until the lambda itself is dropped, because both are read only
 * when invoke runs.
 */
package app.emergency7

import emergency.EmergencyManager

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class LogProcessSendingEmergency(
    private val type: EmergencyEventType,
    private val controller: EmergencyManager,
    private val context: Context
) : () -> Any {
    /**
     * Reads settings.isLocalMode at log time; context appears through its toString.
     */
    override fun invoke() = "processSendingEmergency " +
            "type=$type " +
            "local=${controller.settings.isLocalMode} " +
            "context=$context"
}
