/*
 * RecyclerView adapter for GarviRaItem rows. onCreateViewHolder inflates the item binding and
 * wraps it in a GarviRaViewHolder. onBindViewHolder copies the title and value of the element at
 * the given position into that holder's two text views. Ordering and elementAt come from the
 * SortedSetAdapter base.
 */
package app.garvira

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sorted.SortedSetAdapter
import com.norvivex.flex.legacy.databinding.GarviRaItemBinding

class GarviRaAdapter : SortedSetAdapter<GarviRaItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false keeps the inflater from attaching the view, because RecyclerView attaches
        // item views itself.
        val binding = GarviRaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GarviRaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every element must be a GarviRaItem; any other type throws ClassCastException.
        val viewHolder = holder as GarviRaViewHolder

        val data = elementAt(position) as GarviRaItem

        viewHolder.titleView.setText(data.title)
        viewHolder.valueView.setText(data.value)
    }
}
