package app.videostreams.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.videostreams.VideoStreamsEventData
import com.norvivex.flex.legacy.databinding.ItemVideoStreamsEventBinding

/**
 * Rows of the video streams badge. The row of [selected] is shown selected; a click on a row hands
 * its event to [onItemClick].
 */
class VideoStreamsEventsAdapter(
    val onItemClick: (VideoStreamsEventData) -> Unit
) : RecyclerView.Adapter<VideoStreamsEventsAdapter.ViewHolder>() {

    val items: MutableList<VideoStreamsEventData> = ArrayList()

    var selected: VideoStreamsEventData? = null

    class ViewHolder(val binding: ItemVideoStreamsEventBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVideoStreamsEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.title.text = item.title
        holder.binding.container.isSelected = item == selected
        holder.binding.container.setOnClickListener { onItemClick.invoke(item) }
    }
}
