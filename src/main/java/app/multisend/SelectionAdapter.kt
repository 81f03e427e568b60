/*
 * Shows a list of receivers that mixes a select-all row (StateHolder), section headers
 * (ClassBinding) and selectable ChoiceItem and ToggleItem checkbox rows. Replacing items reports
 * anySelected() to onSelectionChanged and then redraws everything. Clicks on a checkbox row or on
 * the select-all row change selection on the items themselves and report anySelected() again.
 * Header clicks flip enabled and ask the header to show or hide its sub-items. Checkbox rows whose
 * item is not visible are bound at zero size.
 */
package app.multisend

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delegate.ObservableProperty
import app.extensions.inflate
import app.selection2.ChoiceItem
import app.selection2.ClassBinding
import app.selection2.ListEntry
import app.selection2.Selectable
import app.selection2.SelectableBase
import app.selection2.SelectionState
import app.selection2.StateHolder
import app.selection2.ToggleItem
import com.norvivex.flex.ptt100.R
import download.EventBus
import kotlin.reflect.KProperty

@SuppressLint("NotifyDataSetChanged")
class SelectionAdapter(
    private val onSelectionChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items by SelectionObserver(this)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectionViewHolder

        when (val item = items[position]) {
            is ChoiceItem, is ToggleItem -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!.let {
                    holder.bindCheckBox(it, item as SelectableBase)
                }
            }

            is ClassBinding -> {
                val name = holder.itemView.findViewById<TextView>(R.id.textView_multiSelect_name)!!
                holder.itemView.findViewById<ImageView>(R.id.imageView_multiSelect_expand)!!.apply {
                    isActivated = item.enabled
                }

                // Channels label for ChoiceItem and users label for ToggleItem. For any other
                // class, the text left by the recycled view stays unchanged.
                when (item.itemClass) {
                    ChoiceItem::class.java -> {
                        name.text = holder.itemView.resources.getString(R.string.item_channels)
                    }

                    ToggleItem::class.java -> {
                        name.text = holder.itemView.resources.getString(R.string.item_users)
                    }
                }

                holder.itemView.run {
                    setOnClickListener {
                        // enabled is flipped before showSubItems, so the header receives the new
                        // state. The expand icon follows enabled on the next bind.
                        item.enabled = !item.enabled
                        item.showSubItems(this@SelectionAdapter, item.enabled)
                    }
                }
            }

            is StateHolder -> holder.itemView.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!.apply {
                text = holder.itemView.resources.getString(R.string.item_select_all)

                // A partial selection also shows as checked. isActivated first mirrors
                // allSelected(), but the when below overrides it, so only Selected ends activated.
                // For example, PartialSelected with every row selected becomes true here and then
                // false.
                isChecked = item.state == SelectionState.Selected || item.state == SelectionState.PartialSelected
                isActivated = allSelected()

                // A checked box sets state Selected and selects every ChoiceItem and ToggleItem
                // row. An unchecked box sets None and clears them all. A full redraw and the
                // callback follow.
                setOnClickListener { view ->
                    item.state = if ((view as CheckBox).isChecked) SelectionState.Selected else SelectionState.None
                    view.isActivated = false
                    view.isEnabled = true

                    view.isSelected = false

                    setAllSelected(item.state == SelectionState.Selected)
                    this@SelectionAdapter.notifyDataSetChanged()
                    onSelectionChanged(anySelected())
                }

                when (item.state) {
                    SelectionState.None -> {
                        isActivated = false
                    }

                    SelectionState.Selected -> {
                        isActivated = true
                    }

                    SelectionState.PartialSelected -> {
                        isActivated = false
                    }
                }

                holder.showFully()
            }
        }
    }

    /**
     * Any other ListEntry type throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is StateHolder -> VIEW_TYPE_CHOICE
            is ChoiceItem -> VIEW_TYPE_CHOICE
            is ToggleItem -> VIEW_TYPE_TOGGLE
            is ClassBinding -> VIEW_TYPE_EXPAND
            else -> throw IllegalStateException("")
        }
    }

    /**
     * viewType is used as an index into SelectionType.values(), so the VIEW_TYPE constants must
     * match that enum's declaration order. A value outside its range throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (SelectionType.values()[viewType]) {
            SelectionType.None -> SelectionViewHolder(parent.inflate(R.layout.item_selection))

            SelectionType.Choice -> SelectionViewHolder(parent.inflate(R.layout.item_expand))

            SelectionType.Group -> SelectionViewHolder(parent.inflate(R.layout.item_selection))

            SelectionType.Toggle -> SelectionViewHolder(parent.inflate(R.layout.item_selection))
        }
    }

    /**
     * With no selectable rows, allSelected() returns true (all on an empty list), while
     * anySelected() returns false.
     */
    fun allSelected() = items.filter { it is ChoiceItem || it is ToggleItem }.all { (it as Selectable).isSelected() }

    fun anySelected() = items.filter { it is ChoiceItem || it is ToggleItem }.any { (it as Selectable).isSelected() }

    fun setAllSelected(value: Boolean) =
        items.filter { it is ChoiceItem || it is ToggleItem }.forEach { (it as Selectable).setSelected(value) }

    class SelectionObserver(private val adapter: SelectionAdapter) :
        ObservableProperty<List<ListEntry>>() {

        /**
         * The callback runs before the redraw, with the selection state of the new list.
         */
        override fun onValueChanged(property: KProperty<*>, oldValue: List<ListEntry>, newValue: List<ListEntry>) {
            adapter.onSelectionChanged(adapter.anySelected())
            adapter.notifyDataSetChanged()
        }
    }

    inner class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun showFully() {
            EventBus.show(itemView)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, which undo the 0x0 size
            // given to hidden rows.
            itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
        }

        fun bindCheckBox(view: CheckBox, item: SelectableBase) {
            view.apply {
                drawableState
                text = item.name
                isChecked = item.isSelected()
                isActivated = true

                if (item.visible) {
                    showFully()
                } else {
                    EventBus.hide(itemView)
                    // A 0x0 size makes the recycled row take no space while its item is hidden.
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }

                // Only the clicked item changes. The select-all row is not rebound here, so its
                // look updates on the next full redraw.
                setOnClickListener { clicked ->
                    item.setSelected((clicked as CheckBox).isChecked)
                    onSelectionChanged(anySelected())
                }
            }
        }
    }

    companion object {

        /** The type of SelectionType.None rows. */
        const val VIEW_TYPE_NONE = 0

        /** The properties of this adapter that are delegated: items, held by SelectionObserver. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(SelectionAdapter::items)

        /**
         * Values returned by getItemViewType and read back in onCreateViewHolder as SelectionType
         * indices.
         */
        private const val VIEW_TYPE_EXPAND = 1
        private const val VIEW_TYPE_CHOICE = 2
        private const val VIEW_TYPE_TOGGLE = 3
    }
}
