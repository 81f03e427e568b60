/*
 * Shows user names in a RecyclerView, styling each row bold with green_3 when it is highlighted
 * and regular with green_1 when it is not. The constructor's viewType, mapped through
 * CallResultMapper.ordinal, decides where the highlight comes from: result 0 uses the profile's
 * own active flag, and result 1 uses the Boolean paired with the profile. The owner fills users
 * directly and must notify the adapter afterwards.
 */
package app.userlist2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.UserProfile2
import app.wire.WireUtils
import com.norvivex.flex.ptt100.R
import util.CallResultMapper

/**
 * Lists user names. Depending on [viewType] a user is highlighted by its own active state
 * or by the flag paired with it.
 */
class UserListAdapter(viewType: Int
) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {
    val viewType = viewType

    /**
     * Public and mutable; UserListPopup replaces its contents with clear and addAll, then calls
     * notifyDataSetChanged.
     */
    val users = ArrayList<Pair<UserProfile2, Boolean>>()

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView = view.findViewById<TextView>(R.id.user_name) as TextView
    }

    /**
     * The viewType parameter here is unused; the display mode comes from the constructor value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val users = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_userlist_item, parent, false)
        return UserViewHolder(users)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = this.users.get(position)
        // Any result other than 0 or 1 leaves the row untouched, so a recycled row keeps its
        // earlier name and style.
        when (CallResultMapper.ordinal(viewType)) {
            0 -> {
                val profile = user.first
                holder.nameView.setTypeface(
                    if (profile.active) {
                        WireUtils.boldTypeface
                    } else {
                        WireUtils.regularTypeface
                    })
                holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(),
                    if (profile.active) R.color.green_3 else R.color.green_1))
                holder.nameView.setText(profile.name)
            }

            1 -> {
                val profile = user.first
                val highlighted = user.second
                holder.nameView.setTypeface(
                    if (highlighted) {
                        WireUtils.boldTypeface
                    } else {
                        WireUtils.regularTypeface
                    })
                holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(),
                    if (highlighted) R.color.green_3 else R.color.green_1))
                holder.nameView.setText(profile.name)
            }
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
