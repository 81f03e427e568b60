/*
 * Builds a log message stating whether the event's user id equals the current user's. The current
 * user is looked up only when invoked.
 */
package app.emergency7

import emergency.EmergencyManager

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class IsSelfEmergencyLog(
    private val `$emergencyEvent`: EmergencyManager,
    private val `$event`: EmergencyEventData
) : Function0<String> {
    override fun invoke(): String {
        val selfUserId = `$emergencyEvent`.userManager.getCurrentUser().userId
        return "isSelfEmergency ${selfUserId == `$event`.userId}"
    }
}
