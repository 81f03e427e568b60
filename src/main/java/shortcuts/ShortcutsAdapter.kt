/*
 * Shows selector shortcuts in a RecyclerView, filling each inflated row from the entity at its
 * position. The list is a public ArrayList that callers fill, and nothing here notifies the
 * adapter of changes. ShortcutDiffCallback lets callers compute the updates between an old and a
 * new list.
 */
package shortcuts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.input2.SelectorShortcutUiEntity
import com.norvivex.flex.legacy.databinding.ElementShortcutsSelectorItemBinding
import listeners.ActionClickListener

class ShortcutsAdapter constructor(
        private val onItemClick: (shortcut: SelectorShortcutUiEntity) -> Unit
) : RecyclerView.Adapter<ShortcutsAdapter.ShortcutViewHolder>() {

    @JvmField val shortcuts = ArrayList<SelectorShortcutUiEntity>()

    override fun getItemCount() = shortcuts.size

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val shortcut = shortcuts[position]
        // With an iconRes of 0 or below, the icon view is left as it is.
        holder.binding.icon.takeIf { shortcut.iconRes > 0 }?.setImageResource(shortcut.iconRes)
        // A titleRes of 0 or below yields an empty label.
        holder.binding.label.text = if (shortcut.titleRes > 0) holder.root.context?.getString(shortcut.titleRes) else ""
        holder.root.isSelected = shortcut.shortlisted
        // A new listener replaces the previous one on every bind, so a recycled row's listener
        // always holds the shortcut that row now shows.
        holder.root.setOnClickListener(ActionClickListener(holder, shortcut, this, 1));
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShortcutViewHolder(
                    ElementShortcutsSelectorItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false)
            )

    class ShortcutViewHolder constructor(val binding: ElementShortcutsSelectorItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        val root = binding.root

        companion object {

            /**
             * Matches the default view type 0, since getItemViewType is not overridden.
             */
            const val VIEW_TYPE = 0
        }
    }

    class ShortcutDiffCallback(private val oldList: List<SelectorShortcutUiEntity>,
                               private val newList: List<SelectorShortcutUiEntity>) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Every pair counts as the same item, so DiffUtil pairs rows by position: differing
         * contents give change events, and a size difference gives inserts or removals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

        /**
         * Relies on equals of SelectorShortcutUiEntity.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
    }
}
