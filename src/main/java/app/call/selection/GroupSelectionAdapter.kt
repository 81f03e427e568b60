/*
 * Binds sorted group items to check box rows and reports the group selection state to its caller.
 * Each bind attaches a CheckedActionListener that is given the item and a reference to
 * updateSelectAllButtonState. The lambda passed in receives two flags: whether any item is checked
 * and whether all items are.
 */
package app.call.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sorted.SortedSetAdapter
import com.norvivex.flex.legacy.databinding.CallGroupSelectionItemBinding

class GroupSelectionAdapter(private val selectAllListener: (Boolean, Boolean) -> Unit)
    : SortedSetAdapter<GroupSelectionItem, GroupSelectionViewHolder>() {

    /**
     * Counts checked items by scanning the whole sorted set on every call, then reports both flags
     * at once.
     */
    fun updateSelectAllButtonState() {
        var checkedCount = 0
        for (item in sortedSet) {
            if (item.isChecked) {
                checkedCount++
            }
        }
        val enabled = checkedCount > 0
        // With an empty set, checkedCount 0 equals size 0, so it reports enabled false and checked
        // true; with 2 of 3 checked it reports true and false.
        val checked = checkedCount == sortedSet.size
        selectAllListener(enabled, checked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSelectionViewHolder {
        val binding = CallGroupSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return GroupSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupSelectionViewHolder, position: Int) {
        val item = elementAt(position)
        holder.checkBox.text = item.title
        // The old listener is removed first because a recycled holder may still carry one for
        // another item, and setting isChecked would otherwise fire it.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.isActivated = item.isChecked
        holder.checkBox.setOnCheckedChangeListener(CheckedActionListener(item, ::updateSelectAllButtonState))
    }
}
