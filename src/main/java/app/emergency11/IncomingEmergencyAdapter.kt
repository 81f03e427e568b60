/*
 * Shows incoming emergency events as rows with an icon and a title, and reports a tap on a row to
 * the callback given at construction. The selected event is drawn in bold italic. The caller fills
 * items and sets selectedEvent directly, and neither change tells the list to redraw, so the
 * caller must then call refreshSelection or another notify method.
 */
package app.emergency11

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemIncomingEmergencyEventBinding

class IncomingEmergencyAdapter(
    val onItemClick: (IncomingEmergencyData) -> Unit
) : RecyclerView.Adapter<IncomingEmergencyAdapter.EventViewHolder>() {

    val items = ArrayList<IncomingEmergencyData>()
    var selectedEvent: IncomingEmergencyData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemIncomingEmergencyEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        holder.binding.iconImageView.setImageResource(item.iconRes)
        holder.binding.titleTextView.text = item.title

        // Compares with equals, so an event counts as selected when it matches the selection in
        // title, icon, location, type, session and channel, even if it is a different instance
        // with another id.
        val isSelected = selectedEvent == item
        holder.root.isSelected = isSelected
        if (isSelected) {
            // A null typeface applies the style to the default font family.
            holder.binding.titleTextView.setTypeface(null, Typeface.BOLD_ITALIC)
        } else {
            holder.binding.titleTextView.setTypeface(null, Typeface.NORMAL)
        }

        // Captures the item bound at this moment; when a recycled row is rebound, its listener is
        // replaced and reports the new item.
        holder.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rebinds every row so the selected event is drawn in bold.
     */
    fun refreshSelection() {
        // Redraws every row because the adapter does not track where the old and new selected rows
        // are.
        notifyDataSetChanged()
    }

    inner class EventViewHolder(
        val binding: ItemIncomingEmergencyEventBinding
    ) : RecyclerView.ViewHolder(binding.root)
    {
        val root: View = binding.root
    }

}
