/*
 * Recycler adapter drawing one icon-and-title row per action; the owner fills the public actions
 * list, sets selectedAction and calls a notify method, and each row reports taps through
 * onActionClick.
 */
package app.callbacks2

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature3.IAction
import com.norvivex.flex.legacy.databinding.BottomNavigationShortcutsItemBinding
import com.norvivex.flex.ptt100.R

class ShortcutsAdapter(
    val onActionClick: (IAction) -> Unit
) : RecyclerView.Adapter<ShortcutsAdapter.ActionViewHolder>() {

    /**
     * Changed in place by the owner and never copied here, so edits appear only after a notify
     * call.
     */
    val actions: ArrayList<IAction> = ArrayList()

    var selectedAction: IAction? = null

    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = actions[position]
        holder.binding.itemIcon.setImageResource(item.icon)
        // A ColorStateList rather than a single color, so the tint can follow the isSelected flag
        // set at the end of binding.
        holder.binding.itemIcon.imageTintList =
            ContextCompat.getColorStateList(
                holder.itemView.context,
                R.color.bottom_navigation_item_color
            )
        holder.binding.itemTitle.setText(item.title)
        holder.itemView.setOnClickListener { onActionClick(item) }
        // Compared with equals; a null selection marks no row.
        holder.itemView.isSelected = selectedAction == item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = BottomNavigationShortcutsItemBinding.inflate(layoutInflater, parent, false)
        return ActionViewHolder(itemBinding)
    }

    inner class ActionViewHolder(val binding: BottomNavigationShortcutsItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
