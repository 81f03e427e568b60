/*
 * Represents one conference participant as a list item of type item_ptv_call_layout. It carries
 * the participant model, a connection manager, an id-mapping function, click and long-click
 * callbacks, and mutable selected and active flags.
 */
package app.conference3

import app.conference.ConferenceVideoAdapter
import app.connection3.ConnectionManager
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView
import com.norvivex.flex.legacy.databinding.ItemPtvCallLayoutBinding
import com.norvivex.flex.ptt100.R

class ConferenceCallViewHolder(
    val user: ConferenceVideoCallView.ConferenceUserModel,
    val connectionManager: ConnectionManager,
    internal val idMapper: (
        Int
    ) -> Pair<Int, Int>,
    internal val onClick: (
        item: ConferenceVideoCallView.ConferenceUserModel
    ) -> Unit,
    internal val onLongClick: (
        item: ConferenceVideoCallView.ConferenceUserModel
    ) -> Unit
) : ConferenceVideoAdapter<ItemPtvCallLayoutBinding>() {
    /**
     * The item type is the layout resource id, so every instance of this class reports the same
     * type.
     */
    override val type: Int get() = R.layout.item_ptv_call_layout
    /**
     * Exposed as a plain Java field and starts unselected, while active starts true.
     */
    @JvmField
    var selected: Boolean = false
    var active = true
}
