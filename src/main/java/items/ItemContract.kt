package items

import androidx.recyclerview.widget.RecyclerView

/**
 * An item of a list that binds its own [VH] and keeps a stable id.
 */
interface ItemContract<VH : RecyclerView.ViewHolder> {
    fun onBindViewHolder(holder: VH)

    fun onBindViewHolderWithPayloads(holder: VH, payloads: List<Any>)

    fun isEnabled()

    fun setItemId(id: Long)

    fun getItemId(): Long

    fun setHasStableIds()

    fun onViewRecycled(holder: VH)

    fun onViewAttachedToWindow(holder: VH)

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)
}
