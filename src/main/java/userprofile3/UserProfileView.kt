/*
 * Declares what the profile screen can show: profile entries, one role, statuses with a selection,
 * toasts, plus a close action.
 */
package userprofile3

import app.userprofile3.ProfileEntry
import app.userprofile3.ProfileItem

interface UserProfileView {
    fun showProfileEntries(entries: List<ProfileEntry>)

    fun showRole(role: ProfileItem?)

    fun showToast(resId: Int)

    fun close()

    fun showStatuses(statuses: List<ProfileItem>, selectedStatus: ProfileItem)
}
