/*
 * Shows profile entries as name and value rows in a RecyclerView, one row per element of items, in
 * list order.
 */
package app.list2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.userprofile3.ProfileEntry
import com.norvivex.flex.legacy.databinding.ProfileEntryItemBinding

class UserProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly; changing it does not notify the adapter, so they must call
     * a notify method afterwards.
     */
    val items: ArrayList<ProfileEntry> = ArrayList()

    /**
     * Every row uses the same view type; the binding is inflated unattached so RecyclerView can
     * add it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EntryViewHolder(
            ProfileEntryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever creates EntryViewHolder.
        val entryHolder = holder as EntryViewHolder
        entryHolder.entryName.text = item.fieldName
        entryHolder.entryValue.text = item.fieldValue
    }

    override fun getItemCount(): Int = items.size

    inner class EntryViewHolder(
        binding: ProfileEntryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val entryName: TextView = binding.entryName
        val entryValue: TextView = binding.entryValue
    }
}
