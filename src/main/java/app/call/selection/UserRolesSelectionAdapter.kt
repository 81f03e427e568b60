/*
 * Binds role items, kept in name order, to check box rows that reuse the group selection layout.
 * Each bind restores the item's checked state and attaches an ItemFlagListener for that item.
 * Unlike the group adapter, it reports no select-all state.
 */
package app.call.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sorted.SortedSetAdapter
import com.norvivex.flex.legacy.databinding.CallGroupSelectionItemBinding

class UserRolesSelectionAdapter : SortedSetAdapter<UserRolesSelectionItem, UserRolesSelectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserRolesSelectionViewHolder {
        val binding = CallGroupSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserRolesSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserRolesSelectionViewHolder, position: Int) {
        val item = elementAt(position)
        holder.checkBox.text = item.name
        // Detaching first keeps the recycled holder's previous listener from firing on the old
        // item when isChecked is set.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.isActivated = item.isChecked
        holder.checkBox.setOnCheckedChangeListener(ItemFlagListener(item))
    }
}
