package userprofile3

import app.userprofile3.ProfileEntry
import app.userprofile3.StatusItem

interface UserProfileView {
    fun showProfileEntries(entries: List<ProfileEntry>)

    /**
     * Null means no role; the fragment then hides the role row.
     */
    fun showRole(role: StatusItem?)

    fun showToast(resId: Int)

    fun close()

    fun showStatuses(statuses: List<StatusItem>, selectedStatus: StatusItem)
}
