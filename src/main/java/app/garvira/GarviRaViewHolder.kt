/*
 * Keeps the binding's root view and its title and value text views, so binding a row needs no
 * further view lookups.
 */
package app.garvira

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.GarviRaItemBinding

class GarviRaViewHolder(binding: GarviRaItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val view: View = binding.root
    val titleView: TextView = binding.title
    val valueView: TextView = binding.value
}
