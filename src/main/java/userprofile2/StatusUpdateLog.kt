/*
 * Builds, when invoked, a log line that sets the selected status name beside the Status value in
 * the profile returned by the update.
 */
package userprofile2

import app.userprofile3.Status
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

internal class StatusUpdateLog(private val selectedStatus: Status, private val updatedProfile: UserProfile) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Error updating selected status to: " + selectedStatus.name + ", updated status is: " + updatedProfile.profile.get("Status")
    }
}
