/*
 * Shows conference participants as tiles in a horizontally scrolling grid backed by FastAdapter.
 * setState replaces the ConferenceState and calls updateUsers. updateUsers rebuilds one
 * ConferenceCallViewHolder per user, diffs them into the adapter, shows or hides the page
 * indicator and adjusts the installed grid's span count. Each tile sizes itself through
 * getItemParams. A tile's click or long click flips that user's mic or camera flag in the shared
 * state and rebinds its row. The full-screen flag and selected user survive instance-state saving
 * through ConferenceSavedState, and restoring marks every rebuilt item selected once.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import by.kirich1409.viewbindingdelegate.viewBinding

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.norvivex.ptvm.databinding.PtvmViewComponentBinding

import app.conference3.ConferenceCallViewHolder
import conference.ui.ItemClickHandler
import conference.ui.SpacingDecoration
import app.connection3.ConnectionManager
import app.connect.AppComponentHolder
import extensions.gone
import extensions.log
import extensions.visible
import app.config.UserProfile2
import util.px

class ConferenceVideoCallView : ConstraintLayout {

    private val binding by viewBinding(PtvmViewComponentBinding::class.java)

    /**
     * Lazy, so the component lookup happens only when updateUsers first builds an item and reads
     * connectionManager.
     */
    private val connectionManagerLazy = lazy { AppComponentHolder.getComponent(ConnectionManager::class.java) }
    /**
     * Exposed as a plain field to Java. setState replaces it as a whole, while the mic and camera
     * handlers and onRestoreInstanceState change its fields in place.
     */
    @JvmField
    var state: ConferenceState

    private val itemAdapter = ItemAdapter<ConferenceCallViewHolder>()
    val fastAdapter: FastAdapter<ConferenceCallViewHolder> = FastAdapter.with(itemAdapter)

    /**
     * Reused list that each updateUsers clears and refills before handing it to the diff.
     */
    private var items = arrayListOf<ConferenceCallViewHolder>()

    private val connectionManager: ConnectionManager get() = connectionManagerLazy.value
    /**
     * A new layout manager is built on every read; updateUsers only takes its span count and keeps
     * the installed one (scroll position, scrollingEnabled). The grid scrolls horizontally, so the
     * span count is the number of rows: 2 in portrait, 1 in landscape or full screen.
     */
    private val gridLayout: GridLayoutManager
        get() {
            // Every orientation other than landscape, including an undefined one, counts as
            // portrait.
            val isPortraitMode = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            return when {
                state.isFullScreenClicked -> ConferenceGridLayout(binding.root.context, 1)
                isPortraitMode -> ConferenceGridLayout(binding.root.context, 2)
                else -> ConferenceGridLayout(binding.root.context, 1)
            }
        }
    /**
     * With 5 users outside full screen the indicator shows. With 4 users, or in full screen, it is
     * hidden.
     */
    private val pageIndicatorVisibility get() = state.userList.size > 4 && !state.isFullScreenClicked

    /**
     * Set only by onRestoreInstanceState and consumed by the next updateUsers, which resets it.
     */
    private var forceUpdate = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        state = ConferenceState()

        val pageIndicator = binding.recyclerViewPageIndicator
        with(binding.recyclerViewPTVmConference) {
            requestLayout()
            // Read while state still holds its defaults, so the grid starts with 2 rows in
            // portrait or 1 in landscape.
            layoutManager = gridLayout
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = fastAdapter

            addItemDecoration(
                SpacingDecoration().apply {
                    offsets = SpacingDecoration.OffsetInfo(4.px, 4.px, 4.px, 4.px)
                }
            )

            // Attached after the layout manager and adapter are set, so the indicator sees the
            // grid it tracks.
            pageIndicator.attachToRecyclerView(this)
        }

        fastAdapter.onClickListener = ItemClickHandler(this)
    }

    /**
     * Walks the whole list and keeps the last matching index. For user ids [7, 3, 7], a search for
     * 7 gives 2. An empty list or no match gives null.
     */
    fun findUserIndex(userId: Int): Int? {
        val list = state.userList
        return list.withIndex()
            .fold(null) { acc: Int?, (index, userModel) ->
                if (userModel.user.userId == userId) index else acc
            }
    }

    fun setState(newState: ConferenceState) {
        log { "setState: newState=${newState}" }
        state = newState
        updateUsers()
    }

    /**
     * Builds fresh items every call and lets the diff decide which rows actually change.
     */
    private fun updateUsers() {
        items.clear()
        state.userList.forEach {
            val item = ConferenceCallViewHolder(
                user = it,
                connectionManager = connectionManager,
                idMapper = ::getItemParams,
                onClick = ::onMicrophoneDisable,
                onLongClick = ::onCameraDisable
            )
            // Set when the state was restored from a saved instance
            if (forceUpdate) {
                item.selected = true
            }
            items.add(item)
        }
        // Diffs the new items against the adapter's current contents and dispatches only the
        // resulting inserts, removals and changes.
        FastAdapterDiffUtil.set(itemAdapter, items)
        if (pageIndicatorVisibility) binding.frameLayoutPageIndicator.visible() else binding.frameLayoutPageIndicator.gone()
        // A ConferenceGridLayout is already installed by init, so normally only its span count is
        // copied here. Scrolling is unlocked again outside full screen. In full screen it stays as
        // scrollToItem left it.
        val currentLayout = binding.recyclerViewPTVmConference.layoutManager as? ConferenceGridLayout
        if (currentLayout == null) {
            binding.recyclerViewPTVmConference.layoutManager = gridLayout
        } else {
            currentLayout.spanCount = gridLayout.spanCount
            if (!state.isFullScreenClicked) currentLayout.scrollingEnabled = true
        }
        // Cleared after one rebuild, so later setState calls do not mark items selected.
        forceUpdate = false
    }

    // Width and height of the item at the given position
    private fun getItemParams(position: Int): Pair<Int, Int> {
        val recyclerView = binding.recyclerViewPTVmConference
        // Span 3 applies only to the selected user's index while full screen is on. Otherwise
        // landscape gives 4 and portrait gives 2. On a 1080 by 600 grid in portrait, a tile is 540
        // - 8.px wide and 300 - 8.px high. In landscape it is 270 - 8.px wide and 600 - 8.px high.
        val span = if (state.selectedUserId?.let { findUserIndex(it) } == position && state.isFullScreenClicked) 3
        else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4
        else 2
        return when (span) {
            1 -> recyclerView.width / 2 - 8.px to recyclerView.height / 2 - 8.px
            2 -> recyclerView.width / 2 - 8.px to recyclerView.height / 2 - 8.px
            4 -> recyclerView.width / 4 - 8.px to recyclerView.height - 8.px
            3 -> recyclerView.width - 8.px to recyclerView.height - 8.px
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Sets the stored model's mic flag to the opposite of the clicked model's flag, then rebinds
     * only that position. setState is not called, so the userList itself is unchanged.
     */
    private fun onMicrophoneDisable(userData: ConferenceUserModel) {
        val index = findUserIndex(userData.user.userId)
        if (index != null) {
            state.userList[index].isMicDisabled = !userData.isMicDisabled
            fastAdapter.notifyItemChanged(index)
        }
    }

    /**
     * The same toggle as the microphone, for the camera flag, reached through a long click.
     */
    private fun onCameraDisable(userData: ConferenceUserModel) {
        val index = findUserIndex(userData.user.userId)
        if (index != null) {
            state.userList[index].isCameraDisabled = !userData.isCameraDisabled
            fastAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Only a ConferenceSavedState is unpacked. Full screen is copied into the current state, and
     * the selected id only when full screen is on. The userList is kept, then items are rebuilt.
     * Any other Parcelable goes to super.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is ConferenceSavedState) {
            super.onRestoreInstanceState(state.superState)
            forceUpdate = state.forceUpdate
            this.state.let {
                it.isFullScreenClicked = state.isFullScreenClicked
                if (it.isFullScreenClicked) {
                    it.selectedUserId = state.selectedUserId
                }
            }
            updateUsers()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // forceUpdate is always saved as true, so the next restore marks the rebuilt items
        // selected. A null selected id is simply not copied.
        return ConferenceSavedState(super.onSaveInstanceState())
            .apply {
                this.forceUpdate = true
                this.isFullScreenClicked = state.isFullScreenClicked
                state.selectedUserId?.let { this.selectedUserId = it }
            }
    }

    /**
     * superState is kept as its own field because writeToParcel writes it explicitly. It is also
     * handed to BaseSavedState.
     */
    private class ConferenceSavedState(
        private val superState: Parcelable?,
        var forceUpdate: Boolean = false,
        var isFullScreenClicked: Boolean = false,
        var selectedUserId: Int? = null
    ) : View.BaseSavedState(superState) {

        override fun describeContents(): Int = 0

        /**
         * Writes the parent state first, then forceUpdate and full screen as ints, then a presence
         * flag followed by the id if there is one. createFromParcel must read in exactly this
         * order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeInt(if (forceUpdate) 1 else 0)
            out.writeInt(if (isFullScreenClicked) 1 else 0)
            selectedUserId?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ConferenceSavedState> =
                object : Parcelable.Creator<ConferenceSavedState> {
                    override fun createFromParcel(parcel: Parcel): ConferenceSavedState {
                        return ConferenceSavedState(
                            superState = parcel.readParcelable(ConferenceSavedState::class.java.classLoader),
                            forceUpdate = parcel.readInt() != 0,
                            isFullScreenClicked = parcel.readInt() != 0,
                            selectedUserId = if (parcel.readInt() != 0) parcel.readInt() else null
                        )
                    }

                    override fun newArray(size: Int): Array<ConferenceSavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * isFullScreenClicked and selectedUserId are var so onRestoreInstanceState can change them
     * without building a new state.
     */
    data class ConferenceState(
        val isMainUserSpeaking: Boolean = false,
        var isFullScreenClicked: Boolean = false,
        var selectedUserId: Int? = null,
        val userList: List<ConferenceUserModel> = emptyList()
    )

    data class ConferenceUserModel(
        var isCamera: Boolean = true,
        var isCameraDisabled: Boolean = false,
        var isMic: Boolean = true,
        var isMicDisabled: Boolean = false,
        var isPttOn: Boolean = false,
        var isFullScreen: Boolean = false,
        val user: UserProfile2
    )

    /**
     * Horizontal grid whose span count is the number of rows. scrollingEnabled gates the scroll
     * checks on both axes.
     */
    private class ConferenceGridLayout(
        context: Context,
        spanCount: Int
    ) : GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, false) {
        var scrollingEnabled = true

        /**
         * When scrollingEnabled is false, both checks report false, so touch scrolling is refused.
         */
        override fun canScrollHorizontally(): Boolean = scrollingEnabled && super.canScrollHorizontally()
        override fun canScrollVertically(): Boolean = scrollingEnabled && super.canScrollVertically()
    }

    companion object {
        fun getBindingFrom(view: ConferenceVideoCallView): PtvmViewComponentBinding {
            return view.binding
        }

        /**
         * Returns a newly built manager matching the current state, not the one installed on the
         * RecyclerView.
         */
        fun getGridLayoutFrom(view: ConferenceVideoCallView): GridLayoutManager {
            return view.gridLayout
        }

        /**
         * Brings the position to the start edge of the grid, then locks scrolling while full
         * screen is on so the chosen tile stays in place.
         */
        fun scrollToItem(view: ConferenceVideoCallView, position: Int) {
            val layoutManager = view.binding.recyclerViewPTVmConference.layoutManager as ConferenceGridLayout
            layoutManager.scrollToPositionWithOffset(position, 0)
            layoutManager.scrollingEnabled = !view.state.isFullScreenClicked
        }
    }
}
