/*
 * Binds workgroup items, kept in name order, to check box rows that reuse the group selection
 * layout. Each bind restores the checked state and attaches an ItemAltFlagListener for that item.
 * It reports no select-all state.
 */
package app.call.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sorted.SortedSetAdapter
import com.norvivex.flex.legacy.databinding.CallGroupSelectionItemBinding

class WorkgroupsSelectionAdapter : SortedSetAdapter<WorkgroupsSelectionItem, WorkgroupsSelectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkgroupsSelectionViewHolder {
        val binding = CallGroupSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WorkgroupsSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WorkgroupsSelectionViewHolder, position: Int) {
        val item = elementAt(position)
        holder.checkBox.text = item.name
        // Clears the listener so setting isChecked on a recycled row cannot trigger the previous
        // item's listener.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.isActivated = item.isChecked
        holder.checkBox.setOnCheckedChangeListener(ItemAltFlagListener(item))
    }
}
