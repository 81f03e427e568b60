/*
 * Holds the root view and the selection check box of one inflated group selection row, for the
 * adapter to bind.
 */
package app.call.selection

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.CallGroupSelectionItemBinding

class GroupSelectionViewHolder(binding: CallGroupSelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val rootView: View = binding.root
    val checkBox: CheckBox = binding.selectionBox
}
