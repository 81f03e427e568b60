package app.sorted

import androidx.recyclerview.widget.RecyclerView
import java.util.TreeSet

/**
 * RecyclerView adapter over a sorted set: rows follow the items' natural order and an item equal
 * to one already held is kept once.
 */
abstract class SortedSetAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    @JvmField
    val items: TreeSet<T> = TreeSet()

    val sortedSet: Set<T>
        get() = items

    override fun getItemCount(): Int = items.size

    fun elementAt(position: Int): T = items.elementAt(position)

    fun addAll(newItems: Collection<T>) {
        items.addAll(newItems)
    }

    fun clear() {
        items.clear()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    /** Replaces every item with the given ones and redraws the list. */
    fun update(newItems: Collection<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
