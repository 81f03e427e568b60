/*
 * Shows a list of beacon placement actions, each as an icon and a text label, and reports a tapped
 * row's action to the click callback. submitActions diffs the held list against the new one,
 * copies the new items in and lets DiffUtil send the changes to the adapter. onBindViewHolder then
 * applies each action's icon, text and enabled flag to its row.
 */
package app.beacon.placement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.actions.BeaconPlacementAction
import com.norvivex.flex.legacy.databinding.ItemBeaconPlacementActionBinding

internal class BeaconActionAdapter(
    private val onActionClick: (BeaconPlacementAction) -> Unit,
) : RecyclerView.Adapter<BeaconActionAdapter.ActionViewHolder>() {

    private val actions = mutableListOf<BeaconPlacementAction>()

    /**
     * Order matters: the diff callback is given the live actions list itself, so the diff must
     * finish before that list is cleared and refilled.
     */
    fun submitActions(newActions: List<BeaconPlacementAction>) {
        val diffCallback = ActionDiffCallback(actions, newActions)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        actions.clear()
        actions.addAll(newActions)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val itemView =
            ItemBeaconPlacementActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.binding.actionIcon.setImageResource(action.iconResId)
        holder.binding.actionIcon.isEnabled = action.enabled
        holder.binding.actionText.setText(action.textResId)
        holder.binding.actionText.isEnabled = action.enabled
        // The listener captures this row's action, so a click reports the action bound here.
        // setOnClickListener also makes the root clickable, which is why the enabled flag is
        // applied to the root after it.
        holder.binding.root.setOnClickListener {
            onActionClick(action)
        }
        holder.binding.root.isEnabled = action.enabled
    }

    override fun getItemCount(): Int = actions.size

    internal inner class ActionViewHolder(val binding: ItemBeaconPlacementActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rootView: View = binding.root
    }

    private class ActionDiffCallback(
        private val oldList: List<BeaconPlacementAction>,
        private val newList: List<BeaconPlacementAction>,
    ) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Returning true for every pair makes DiffUtil match rows by position with no moves.
         * areContentsTheSame then decides which rows to rebind, and a size difference shows up as
         * inserted or removed rows.
         */
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            return true
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            // Relies on the equals of BeaconPlacementAction, so any change in a compared field
            // rebinds that row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
