/*
 * Builds the log line for a selection that cannot be applied. It reports whether rolesSubject
 * holds a value and shows the selected profile, which may be null. The roles check runs when the
 * log is invoked, not when the object is constructed.
 */
package userprofile2

import app.userprofile3.ProfileItem
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

internal class UnselectableStatusLog(
    private val statusItem: ProfileItem,
    private val viewModel: StatusViewModel,
    private val selectedUserProfile: UserProfile?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Unable to select statusItem ($statusItem)! rolesSubject.hasValue == " + viewModel.rolesSubject.hasValue() + ", selectedUserProfile == " + selectedUserProfile
    }
}
