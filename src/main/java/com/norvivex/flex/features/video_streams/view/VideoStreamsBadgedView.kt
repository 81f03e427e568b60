/*
 * A compact view that shows one selected stream event as its main item, with a count badge and a
 * list of all events beside it. setData replaces the list contents and decides whether the badge
 * is shown. setSelected updates the list highlight and copies the chosen item's icon and title
 * into the main item. A tap on a list row runs setSelected first and then the listener.
 */
package com.norvivex.flex.features.video_streams.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import app.camera.ClickDispatcher
import com.norvivex.flex.legacy.databinding.ViewVideoStreamsBadgedBinding
import com.norvivex.flex.ptt100.R
import extensions.hide
import extensions.show
import app.videostreams.VideoStreamsEventData
import app.videostreams.ui.VideoStreamsEventsAdapter
import app.videostreams.ui.VideoStreamsEventsDiffCallback

// defStyle is accepted but the view is always built with the default style
class VideoStreamsBadgedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, 0) {

    private lateinit var binding: ViewVideoStreamsBadgedBinding
    /**
     * Row clicks select the item locally first, so the main item is updated even when no listener
     * is set.
     */
    private val adapter = VideoStreamsEventsAdapter { item ->
        setSelected(item)
        listener?.invoke(item)
    }

    var listener: ((VideoStreamsEventData) -> Unit)? = null

    init {
        // Inflates the layout with this view as parent and binds to the result; every other
        // binding access depends on this running first.
        binding = ViewVideoStreamsBadgedBinding.bind(inflate(context, R.layout.view_video_streams_badged, this))
        binding.events.adapter = adapter
        // Toggles the selected state of the container view only, without touching the adapter's
        // selection.
        binding.mainItem.container.setOnClickListener { v -> v.setSelected(!v.isSelected) }
        binding.badge.setOnClickListener(ClickDispatcher(this, 20))
    }

    fun setData(newItems: List<VideoStreamsEventData>) {
        // The diff is computed before adapter.items is cleared, because the callback is given that
        // list as its old contents.
        val diff = DiffUtil.calculateDiff(VideoStreamsEventsDiffCallback(adapter.items, newItems))
        adapter.items.clear()
        adapter.items.addAll(newItems)
        diff.dispatchUpdatesTo(adapter)
        // A badge appears only for two or more events; for example, 3 items shows "3", while 0 or
        // 1 hides both the badge and the events container.
        if (newItems.size > 1) {
            binding.badge.text = newItems.size.toString()
            binding.badge.show()
        } else {
            binding.eventsContainer.hide()
            binding.badge.hide()
        }
    }

    fun setSelected(item: VideoStreamsEventData) {
        adapter.selected = item
        // Rebinds every row, because the previously selected row may sit anywhere in the list.
        adapter.notifyDataSetChanged()
        binding.badge.setBackgroundResource(R.drawable.background_video_streams_badge)
        binding.mainItem.icon.setImageResource(item.iconRes)
        binding.mainItem.title.setText(item.title)
    }

    companion object {
        /** The style every instance is built with, whatever defStyle is passed. */
        @JvmField val defaultStyle: Int = 0
    }
}
