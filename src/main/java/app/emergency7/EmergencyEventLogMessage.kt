package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import emergency.EmergencyManager

/**
 * Log line of OtherUserFilter: every incoming emergency event, with the current user's id it is
 * compared against. Both are read only when invoked.
 */
class EmergencyEventLogMessage(
    private val manager: EmergencyManager,
    private val data: EmergencyEventData
) : Function0<Any> {
    override fun invoke() = "emergencyEvent userId=${data.userId} currentUserId=${manager.userManager.getCurrentUser().userId} event=$data"
}
