/*
 * Tells DiffUtil how two ActionItem lists differ, so a RecyclerView updates only the rows that
 * changed.
 */
package app.callbacks2

import androidx.recyclerview.widget.DiffUtil
import app.feature3.ActionItem

class DiffCallback(val oldList: List<ActionItem>, val newList: List<ActionItem>) : DiffUtil.Callback() {
    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    /**
     * Only targetClass, title and order are compared, so a change in any other field is not
     * reported.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem: ActionItem = oldList[oldPosition]
        val newItem: ActionItem = newList[newPosition]
        return oldItem.targetClass == newItem.targetClass
                && oldItem.title == newItem.title
                && oldItem.order == newItem.order
    }

    /**
     * Uses identity rather than equality, so an equal but newly built item counts as a different
     * item.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
        oldList[oldPosition] === newList[newPosition]
}
