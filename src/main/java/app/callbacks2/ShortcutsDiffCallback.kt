package app.callbacks2

import androidx.recyclerview.widget.DiffUtil
import app.feature3.IAction

/**
 * Diff of the shortcut actions shown before and after an update. Items and contents are both
 * compared with equals.
 */
class ShortcutsDiffCallback(
    private val oldList: List<IAction>,
    private val newList: List<IAction>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
