package app.adapter2

import androidx.recyclerview.widget.RecyclerView
import items.ItemContract

/**
 * Base [ItemContract] that keeps a stable id and compares items by their class and that id.
 */
abstract class StableIdAdapter<VH : RecyclerView.ViewHolder> : ItemContract<VH> {

    /**
     * Stays RecyclerView.NO_ID until setItemId is called, so two unset items of one class compare
     * equal.
     */
    private var itemId: Long = RecyclerView.NO_ID

    override fun onBindViewHolder(holder: VH) {
    }

    /**
     * Binds the item to the given [VH] and clears the selected state of its view.
     */
    override fun onBindViewHolderWithPayloads(holder: VH, payloads: List<Any>) {
        holder.itemView.isSelected = false
    }

    final override fun isEnabled() {}

    /**
     * Sets the unique id of this item
     *
     * @param id The unique id in the adapter
     */
    final override fun setItemId(id: Long) {
        this.itemId = id
    }

    /**
     * Returns the unique id of this item
     */
    final override fun getItemId() = itemId

    final override fun setHasStableIds() {
        // nothing to do
    }

    override fun onViewRecycled(holder: VH) {}

    override fun onViewAttachedToWindow(holder: VH) {}

    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Two items are equal when they have the same class and the same unique id
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals a parent or sibling
        // instance, even with the same id.
        if (javaClass != other?.javaClass) return false
        return itemId == (other as? StableIdAdapter<*>)?.itemId
    }

    /**
     * Hash code derived from the unique id
     */
    final override fun hashCode(): Int {
        // Uses only the id, consistent with equals.
        return itemId.hashCode()
    }
}
