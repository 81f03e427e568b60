/*
 * Builds a popup window holding a user list: the layout is inflated once, and its recycler view
 * gets a new UserListAdapter and a vertical linear layout. The window wraps its content size.
 * Showing the window and filling the adapter are left to callers, and visible starts false and is
 * not changed here.
 */
package app.userlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvivex.flex.features.fdx_call.presentation.user_list.UsersRecyclerView
import com.norvivex.flex.ptt100.R

class UserListPopup(var context: Context) {
    var recyclerView: UsersRecyclerView?
    var adapter: UserListAdapter?
    var popupWindow: PopupWindow?

    /**
     * The inflated popup content; the activity drops it with the other references when it is
     * destroyed.
     */
    var contentView: View?
    var visible: Boolean = false

    init {
        // With a null parent the root's own layout size attributes are not applied; the window
        // size given below is used instead.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_view_fdx_userlist, null)
        contentView = view

        recyclerView = view.findViewById(R.id.recycler_view)
        adapter = UserListAdapter()
        recyclerView?.adapter = adapter

        val manager = LinearLayoutManager(this.context)

        recyclerView?.layoutManager = manager

        popupWindow = PopupWindow(view,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
