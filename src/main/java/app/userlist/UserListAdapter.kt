/*
 * Shows call users in a RecyclerView, each as a green name, in italics while the user is talking
 * and in bold otherwise. Callers fill items directly, and the adapter is not told of changes, so
 * they must call the notify methods themselves.
 */
package app.userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.wire.WireUtils
import call.model.CallUserModel
import com.norvivex.flex.ptt100.R

class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<CallUserModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_userlist_item, parent, false)

        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates UserViewHolder instances.
        val userViewHolder = holder as UserViewHolder
        val item = items[position] as CallUserModel

        // The typeface is set on each bind, so a recycled row never keeps the style of its
        // previous user.
        userViewHolder.userName.typeface = if (item.talking)
            WireUtils.italicTypeface
        else
            WireUtils.boldTypeface

        val color = ContextCompat.getColor(userViewHolder.userName.context, R.color.green_3)
        userViewHolder.userName.setTextColor(color)

        userViewHolder.userName.text = item.name
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws when the holder is created if the layout has no user_name view.
         */
        public var userName: TextView = itemView.findViewById<TextView>(R.id.user_name)!!
    }
}
