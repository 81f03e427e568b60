/*
 * Handles a tap on a conference grid tile. It logs the tap, stores the tapped user as selected in
 * the view's state, flips the full-screen flag and assigns a new grid layout manager. It then
 * redraws the old and new selected rows and scrolls to the tapped position. Returning true marks
 * the click as handled.
 */
package conference.ui

import android.view.View
import app.conference3.ConferenceCallViewHolder
import com.mikepenz.fastadapter.IAdapter
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView
import download.EventBus

class ItemClickHandler(val conferenceView: ConferenceVideoCallView) :
        (View?, IAdapter<ConferenceCallViewHolder>, ConferenceCallViewHolder, Int) -> Boolean {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") v: View?,
        @Suppress("UNUSED_PARAMETER") adapter: IAdapter<ConferenceCallViewHolder>,
        item: ConferenceCallViewHolder,
        position: Int
    ): Boolean {
        EventBus.info(ItemClickMessage(position, item))

        // Remember the previously selected index, select the clicked item, toggle the layout and refresh both items
        val previousSelected: Int? = conferenceView.state.selectedUserId
            ?.let { conferenceView.findUserIndex(it) }

        // The previous index is looked up before this assignment, because afterwards the lookup
        // would find the tapped user instead.
        conferenceView.state.selectedUserId = item.user.user.userId
        conferenceView.state.isFullScreenClicked = !conferenceView.state.isFullScreenClicked

        ConferenceVideoCallView.getBindingFrom(conferenceView)
            .recyclerViewPTVmConference
            .layoutManager = ConferenceVideoCallView.getGridLayoutFrom(conferenceView)

        // No earlier selection, or a null index from findUserIndex, refreshes only the tapped row.
        // Tapping the same tile again notifies that position twice.
        previousSelected?.let { conferenceView.fastAdapter.notifyAdapterItemRangeChanged(it, 1, null) }
        conferenceView.fastAdapter.notifyAdapterItemRangeChanged(position, 1, null)
        ConferenceVideoCallView.scrollToItem(conferenceView, position)

        return true
    }

}
