/*
 * Log text saying that sending an emergency of this type stopped because the connection was lost.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class LogSendEmergencyConnectionLost(private val type: EmergencyEventType) : () -> Any {
    override fun invoke() = "<=sendEmergency $type stop due to connection lost"
}
