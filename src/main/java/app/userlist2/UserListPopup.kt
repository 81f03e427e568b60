/*
 * Wraps a PopupWindow around a UsersRecyclerView of users. init builds it from popup_view_userlist
 * with a UserListAdapter, a LinearLayoutManager and a LastItemNoSpaceDecoration. updateUserList
 * sizes the list from screen density and replaces the adapter's rows, flagged users first and then
 * by name. show and dismissPopup open and close the window and track showing, and clear dismisses
 * it and drops every reference, after which the window can't be shown again.
 */
package app.userlist2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvivex.flex.common.view.user_list.UsersRecyclerView
import com.norvivex.flex.ptt100.R
import app.config.UserProfile2
import java.util.Comparator

class UserListPopup(var context: Context?,
    viewType: Int
) {
    var adapter: UserListAdapter? = null

    var layoutManager: LinearLayoutManager? = null

    var popupWindow: PopupWindow? = null

    var recyclerView: UsersRecyclerView?

    var showing: Boolean = false

    companion object {
        /**
         * Shared by all instances; it keeps no state.
         */
        val widthCalculator = PopupWidthCalculator()
    }

    /**
     * Dismisses first, while the window reference still exists, then clears the adapter's rows
     * before dropping it.
     */
    fun clear() {
        dismissPopup()
        context = null
        this.recyclerView = null
        layoutManager = null
        popupWindow = null
        adapter?.users?.clear()
        adapter = null
    }

    fun dismissPopup(): PopupWindow? {
        popupWindow?.dismiss()
        showing = false
        return popupWindow
    }

    /**
     * For an anchor 100 px wide and 40 px tall, the popup's left edge lands 20 px right of the
     * anchor and its top 30 px below the anchor's top. showing becomes true even when popupWindow
     * is null.
     */
    fun show(view: View): PopupWindow? {
        popupWindow?.showAsDropDown(
            view,
            view.width + 20,
            -view.height + 30
        )
        showing = true
        return popupWindow
    }

    fun updateUserList(userList: List<Pair<UserProfile2, Boolean>>) {
        val context = context
        if (context != null) {
            val layoutParams = this.recyclerView?.getLayoutParams()
            if (layoutParams != null) {
                // densityDpi / 160 * 130 converts 130 dp to pixels; at 320 dpi that is 260,
                // truncated by toInt.
                layoutParams.width = widthCalculator.computePopupWidth(context).toInt()
                this.recyclerView?.setLayoutParams(layoutParams)
            }
        }
        val adapter1 = adapter
        if (adapter1 != null) {
            // sortedWith returns a new stable-sorted list, leaving the caller's list as it was;
            // [(Bob,false),(Ann,true),(Al,false)] becomes Ann, Al, Bob.
            val sorted = userList.sortedWith(NameTieBreakComparator(ActiveStateComparator()))
            adapter1.users.clear()
            adapter1.users.addAll(sorted)
            adapter1.notifyDataSetChanged()
        }
    }

    /** Puts flagged users first. */
    class ActiveStateComparator : Comparator<Pair<UserProfile2, Boolean>> {
        /**
         * The arguments are swapped so true sorts before false.
         */
        override fun compare(o1: Pair<UserProfile2, Boolean>, o2: Pair<UserProfile2, Boolean>): Int {
            return compareValues(
                o2.second,
                o1.second
            )
        }

    }

    /** Falls back to comparing user names when [innerComparator] finds two entries equal. */
    class NameTieBreakComparator(
        innerComparator: Comparator<Pair<UserProfile2, Boolean>>
    ) : Comparator<Pair<UserProfile2, Boolean>> {
        val innerComparator = innerComparator
        override fun compare(o1: Pair<UserProfile2, Boolean>, o2: Pair<UserProfile2, Boolean>): Int {
            var result = innerComparator.compare(o1, o2)
            if (result == 0) {
                // Used only on a tie, so names order users only within the same flag.
                result = compareValues(
                    o1.first.name,
                    o2.first.name
                )
            }
            return result
        }

    }

    class PopupWidthCalculator {
        fun computePopupWidth(context: Context): Float {
            return context.resources.displayMetrics.densityDpi.toFloat() / 160 * 130.0f
        }

    }

    init {
        val popupView = LayoutInflater.from(context)
            .inflate(R.layout.popup_view_userlist, null)
        recyclerView = popupView.findViewById<UsersRecyclerView>(R.id.recycler_view)
        adapter = UserListAdapter(viewType).also {
            recyclerView?.adapter = it
        }
        layoutManager = LinearLayoutManager(context).also {
            recyclerView?.layoutManager = it
        }
        recyclerView?.addItemDecoration(LastItemNoSpaceDecoration(popupView.getContext(), layoutManager!!.getOrientation()))
        // -2 is WRAP_CONTENT for both width and height.
        popupWindow = PopupWindow(popupView, -2, -2)
    }
}
