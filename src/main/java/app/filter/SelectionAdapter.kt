/*
 * Shows receiver rows of four kinds: a select-all row (StateHolder), checkbox rows (ChoiceItem,
 * ToggleItem) and group headers (ClassBinding). Every assignment to items goes through
 * ItemsObserver, which first reports anySelected() to the constructor callback and then redraws
 * all rows. The selection helpers look only at ChoiceItem and ToggleItem entries. Rows are hidden
 * by shrinking them to zero size, and because views are recycled, each bind explicitly shows or
 * hides its row.
 */
package app.filter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.ClickDispatcher
import app.accounts.MultiClickListener
import app.callbacks2.ActionClickListener
import app.config.hide
import app.config.show
import app.selection2.ChoiceItem
import app.selection2.ClassBinding
import app.selection2.ListEntry
import app.selection2.Selectable
import app.selection2.SelectableBase
import app.selection2.SelectionState
import app.selection2.StateHolder
import app.selection2.ToggleItem
import app.extensions.inflate
import com.norvivex.flex.ptt100.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import util.CallResultMapper

@SuppressLint("NotifyDataSetChanged")
class SelectionAdapter(
    private val onSelectionChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list triggers the callback and the refresh; mutating the items
     * themselves does not.
     */
    var items: List<ListEntry> by ItemsObserver()

    /**
     * With no selectable entries the result is true; for example, a list holding only a
     * StateHolder gives true. The cast assumes that both item types implement Selectable.
     */
    fun allSelected(): Boolean = items.filter {
        it is ChoiceItem || it is ToggleItem
    }.ifEmpty { return true }
        .all {
            (it as Selectable).isSelected()
        }

    /**
     * With no selectable entries the result is false.
     */
    fun anySelected(): Boolean = items.filter {
        it is ChoiceItem || it is ToggleItem
    }.ifEmpty { return false }
        .any {
            (it as Selectable).isSelected()
        }

    /**
     * Changes the item state only; neither a refresh nor the selection callback follows.
     */
    fun setItemsSelected(selected: Boolean) {
        items.filter {
            it is ChoiceItem || it is ToggleItem
        }.forEach { item ->
            (item as Selectable).setSelected(selected)
        }
    }

    /**
     * StateHolder and ChoiceItem share type 2, ToggleItem uses 3 and ClassBinding uses 1. Any
     * other entry throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is StateHolder,
        is ChoiceItem -> 2
        is ToggleItem -> 3
        is ClassBinding -> 1
        else -> error("")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only creates ItemViewHolder instances.
        holder as ItemViewHolder
        when (val item = items[position]) {
            is ChoiceItem -> {
                // with(holder) brings the bindItem extension into scope, because it is declared
                // inside ItemViewHolder.
                with(holder) {
                    holder.itemView.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!
                        .bindItem(item)
                }
            }
            is ToggleItem -> {
                with(holder) {
                    holder.itemView.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!
                        .bindItem(item)
                }
            }
            is ClassBinding -> {
                val nameTextView = holder.itemView.findViewById<TextView>(R.id.textView_multiSelect_name)!!
                val expandImageView = holder.itemView.findViewById<ImageView>(R.id.imageView_multiSelect_expand)!!

                // The expand image's activated state mirrors the group's enabled flag.
                expandImageView.isActivated = item.enabled
                // The label depends on which item class the group stands for; any other class
                // leaves the text as it was.
                when (item.itemClass) {
                    ChoiceItem::class.java -> {
                        nameTextView.text = holder.itemView.resources.getString(R.string.item_channels)
                    }
                    ToggleItem::class.java -> {
                        nameTextView.text = holder.itemView.resources.getString(R.string.item_users)
                    }
                }

                holder.itemView.setOnClickListener(
                    MultiClickListener(this@SelectionAdapter, item, 3)
                )
            }
            is StateHolder -> {
                holder.itemView.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!
                    .apply {
                        text = holder.itemView.resources.getString(R.string.item_select_all)
                        // The box is checked for both partial and full selection and unchecked
                        // only for None.
                        isChecked = when (item.state) {
                            SelectionState.PartialSelected,
                            SelectionState.Selected -> true
                            SelectionState.None -> false
                        }
                        // This value is overwritten by the state-based when below, so in the end
                        // only the Selected state leaves the box activated.
                        isActivated = allSelected()

                        setOnClickListener(
                            ClickDispatcher(this@SelectionAdapter, item, 3)
                        )

                        when (item.state) {
                            SelectionState.PartialSelected -> {
                                isActivated = false
                            }
                            SelectionState.Selected -> {
                                isActivated = true
                            }
                            SelectionState.None -> {
                                isActivated = false
                            }
                        }
                    }

                // The select-all row shares view type 2 with ChoiceItem rows, so a recycled view
                // may have been collapsed by hideItem; showing it restores full size.
                holder.showItem()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type indexes CallResultMapper.values(4), and that entry's ordinal chooses the
        // layout; only branch 1 inflates the expand layout.
        return when (CallResultMapper.ordinal(CallResultMapper.values(4)[viewType])) {
            0 -> ItemViewHolder(parent.inflate(R.layout.item_selection))
            1 -> ItemViewHolder(parent.inflate(R.layout.item_expand))
            2 -> ItemViewHolder(parent.inflate(R.layout.item_selection))
            3 -> ItemViewHolder(parent.inflate(R.layout.item_selection))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The checkbox state comes from isSelected(), but row visibility follows the separate
         * selected property.
         */
        fun CheckBox.bindItem(item: SelectableBase) {
            drawableState
            text = item.name
            isChecked = item.isSelected()
            isActivated = true

            if (item.selected) {
                showItem()
            } else {
                hideItem()
            }

            setOnClickListener(
                ActionClickListener(item, this@SelectionAdapter, 3)
            )
        }

        fun showItem() {
            itemView.show()
            // hideItem leaves 0x0 layout params, so showing a row must restore full width and
            // wrapped height, or a recycled row stays invisible in size.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        fun hideItem() {
            itemView.hide()
            // The zero-size params keep a hidden row from taking space in the list.
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }

    }

    inner class ItemsObserver : ObservableProperty<List<ListEntry>>(emptyList()) {
        /**
         * The callback runs before notifyDataSetChanged, so the menu state is updated before the
         * rows are redrawn.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<ListEntry>, newValue: List<ListEntry>) {
            onSelectionChanged(
                anySelected()
            )

            notifyDataSetChanged()
        }
    }

    companion object {
        /** The view type of a row that has no own type. */
        const val DEFAULT_VALUE = 0

        /** The properties of this adapter that are delegated: items, held by ItemsObserver. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(SelectionAdapter::items)
    }
}
