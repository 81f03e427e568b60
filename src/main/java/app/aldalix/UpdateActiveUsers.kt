package app.aldalix

import logging.Logger2
import call.model.CallUserModel
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity

class UpdateActiveUsers(private val activity: FdxCallActivity) : (MutableList<CallUserModel>?) -> Unit {
    override fun invoke(list: MutableList<CallUserModel>?) {
        // A null list changes nothing, so the button count and popup keep their old values.
        if (list == null) return
        
        Logger2.log("FdxCallActivity", "updateActiveUsers size=${list.size}")
        activity.binding.callUsersButton.setUsersCount(list.size)
        val userListPopup = activity.userListView
        
        // Sizing needs a context for the display density; without one, only the adapter is
        // refreshed.
        if (userListPopup.context != null) {
            val recyclerView = userListPopup.recyclerView
            if (recyclerView != null) {
                val params = recyclerView.layoutParams
                if (params != null) {
                    // 130 dp converted to pixels
                    val density = userListPopup.context!!.resources.displayMetrics.densityDpi.toFloat() / 160
                    params.width = (130 * density).toInt()
                    userListPopup.recyclerView?.layoutParams = params
                }
            }
        }
        
        val adapter = userListPopup.adapter
        if (adapter != null) {
            // Clearing before adding leaves the adapter holding exactly this list's users, with
            // none left over.
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }
}
