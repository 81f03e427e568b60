/*
 * Fills a small area of a list row with a user's role and status, using a colored round icon plus
 * a text label. It hides the icon, the label or the whole container when there is nothing to show.
 * The two child views are looked up once from the given container, and each bindStatus call
 * decides which of them is visible and what they display. setStatusTextColor only recolors the
 * label when the last bind left it visible, so it has to be called after bindStatus.
 */
package app.list

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.userprofile3.OfflineStatus
import app.userprofile3.OnlineStatus
import app.userprofile3.ProfileItem
import app.userprofile3.UserListStatusHolder
import com.norvivex.flex.ClientVariant
import com.norvivex.flex.features.user_profile.view.ProfileStatusIconView
import com.norvivex.flex.ptt100.R
import app.listing.RefreshRunnable

class ProfileStatusHolder(val container: ViewGroup) {
    /**
     * The !! makes construction throw when the container's layout lacks either of these two views.
     */
    val statusIconView: ProfileStatusIconView = container.findViewById<ProfileStatusIconView>(R.id.ivProfileIcon)!!
    val statusTextView: TextView = container.findViewById<TextView>(R.id.tvProfileRoleAndStatus)!!

    fun bindStatus(status: UserListStatusHolder) {
        val role = status.selectedRole
        val status = status.selectedStatus

        // When both role and status are empty, the whole container is hidden. The branches below
        // then cover three cases: only the status is empty, the status is one of the two fixed
        // online/offline ones, or it is any other status.
        if (role == ProfileItem.emptyRole && status == ProfileItem.emptyStatus) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE

            // With no status, the icon is hidden and the label shows just the role name, or is
            // hidden too when the role has no name.
            if (status == ProfileItem.emptyStatus) {
                statusIconView.visibility = View.GONE

                if (role.name != null) {
                    statusTextView.visibility = View.VISIBLE
                    statusTextView.text = role.name
                } else {
                    statusTextView.visibility = View.GONE
                }
            } else if (status == OfflineStatus || status == OnlineStatus) {
                statusTextView.visibility = View.VISIBLE
                statusTextView.text = statusTextView.resources.getString(status.titleResId)
                statusIconView.visibility = View.VISIBLE
                statusIconView.setInnerColorInt(status.color)
                statusIconView.setOutlineWidth(0f)
            } else {
                // The label joins whichever names exist. For example, role "Driver" and status
                // "Busy" give "Driver : Busy", and a role without a name gives just "Busy". The
                // separator is added only when text already comes before it.
                val text = StringBuilder()

                role.name?.let {
                    text.append(it)
                }

                status.name?.let {
                    if (text.isNotBlank()) {
                        text.append(" : ")
                    }
                    text.append(it)
                }

                if (text.isNotBlank()) {
                    statusTextView.visibility = View.VISIBLE
                    statusTextView.text = text
                } else {
                    statusTextView.visibility = View.GONE
                }

                val color = status.color

                // A color of 0 hides the icon; any other color is drawn with the outline width
                // read from resources.
                if (color != 0) {
                    statusIconView.visibility = View.VISIBLE
                    statusIconView.setInnerColorInt(color)
                    statusIconView.setOutlineWidth(container.resources.getDimension(R.dimen.userprofile_status_icon_outline_width))
                } else {
                    statusIconView.visibility = View.GONE
                }
            }

            statusTextView.invalidate()

            val variant = ClientVariant.NORVIVEX_14

            // The condition compares two fixed strings that differ, so every visible bind posts a
            // RefreshRunnable built from this holder to run later on the label's UI thread.
            if (!"ptt100".equals("norvivex14", ignoreCase = true)) {
                statusTextView.post(RefreshRunnable(this, 6))
            }
        }

        statusIconView.invalidate()
    }

    /**
     * Hidden labels are skipped, so this must follow bindStatus to see the current visibility.
     */
    fun setStatusTextColor(textColor: ColorStateList) {
        if (statusTextView.visibility == View.VISIBLE) {
            statusTextView.setTextColor(textColor)
        }
    }
}
