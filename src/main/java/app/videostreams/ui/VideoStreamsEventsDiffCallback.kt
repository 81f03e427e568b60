package app.videostreams.ui

import androidx.recyclerview.widget.DiffUtil
import app.videostreams.VideoStreamsEventData

/**
 * Diff of the badge's event list: an event keeps its row while its session stays the same, and
 * the row is rebound when anything else in the event changed.
 */
class VideoStreamsEventsDiffCallback(
    private val oldItems: List<VideoStreamsEventData>,
    private val newItems: List<VideoStreamsEventData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].sessionId == newItems[newItemPosition].sessionId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
