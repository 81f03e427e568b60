/*
 * Marks which users in the popup adapter are talking and recolours the call screen to match. Each
 * adapter item's talking flag is set true when the incoming list contains it, compared by equals,
 * and false otherwise; then the adapter is redrawn once. A non-empty list shows the talking icon
 * and green background, and an empty one hands over to updateCallIcons. A null list changes
 * nothing.
 */
package app.aldalix

import logging.Logger2
import call.model.CallUserModel
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity
import com.norvivex.flex.ptt100.R

internal class UpdateTalkingUsers(private val activity: FdxCallActivity) : (List<CallUserModel>?) -> Unit {
    override fun invoke(list: List<CallUserModel>?) {
        if (list != null) {
            Logger2.log("FdxCallActivity", "updateTalkingUsers size=" + list.size)
            val userListPopup = activity.userListView
            val adapter = userListPopup.adapter
            if (adapter != null) {
                for (user in adapter.items) {
                    if (list.contains(user)) {
                        // Flags are written only when their value changes.
                        if (!user.talking) {
                            user.talking = true
                        }
                    } else if (user.talking) {
                        user.talking = false
                    }
                }
                adapter.notifyDataSetChanged()
            }
            val isTalking = list.isNotEmpty()
            Logger2.log("FdxCallActivity", "refreshPttState talking=$isTalking")
            // The grey text colour is applied on every non-null update, talking or not.
            activity.binding.lastTalkingUserText.setTextColor(activity.resources.getColor(R.color.gray_4))
            if (isTalking) {
                activity.binding.pttIcon.setImageResource(R.drawable.ic_vect_individual_call_talking)
                activity.binding.parentLayout.setBackgroundResource(R.color.green_3)
            } else {
                activity.updateCallIcons()
            }
        }
    }
}
