/*
 * Shows ProfileBase items held by the adapter itself, since it is a MutableList backed by an
 * ArrayList, so positions and counts read straight from that list. ViewItem entries get view type
 * 1 and build their own view in a FrameLayout holder; all others get type 0 and are bound as
 * ActionItem icon-and-label cells. submitList swaps contents and lets DiffUtil send the change
 * notices.
 */
package app.ui.shortcut

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.broadcast2.TouchDispatcher
import app.communication.presets.CommunicationPresetShortcutPresenter
import app.model.ProfileBase
import app.shortcut3.StatusMessageShortcutPresenter
import cellitem.ActionItem
import cellitem.IndexSelectionListener
import cellitem.ViewItem
import com.norvivex.flex.legacy.databinding.ElementShortcutsSimpleItemBinding
import logging.log
import shortcut.ShortcutPresenter
import statusmessage.shortcut.StatusMessagePresenter

class ShortcutsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MutableList<ProfileBase> by ArrayList() {
    /**
     * Edit flag read by refreshItems and by the drag callback; changing it redraws nothing until
     * refreshItems runs.
     */
    var editMode = false
    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() {
        log { "refreshItems" }
        // indexOf matches by equals, so if two items are equal the first one's position is the one
        // notified.
        this.forEach {

            log { "refreshItems enabled=${it.active} pos=${it.mode} short=${it.enabled}" }

            if (it is CommunicationPresetShortcutPresenter) {
                if ((it.presenter as ShortcutPresenter).edit != editMode) {
                    (it.presenter as ShortcutPresenter).edit = editMode
                    notifyItemChanged(this.indexOf(it))
                }
            }

            if (it is StatusMessageShortcutPresenter) {
                if ((it.presenter as StatusMessagePresenter).deleteVisible != editMode) {
                    (it.presenter as StatusMessagePresenter).deleteVisible = editMode
                    notifyItemChanged(this.indexOf(it))
                }

            }
        }
    }

    /**
     * Replaces the items with the new list and tells the view only what DiffCallback finds changed.
     */
    fun submitList(items: List<ProfileBase>) {
        // The old side is a copy taken before clear(); passing this list itself would leave
        // DiffUtil comparing against the new contents.
        val diff = DiffUtil.calculateDiff(DiffCallback(ArrayList(this), items))
        clear()
        addAll(items)
        // Dispatch runs after the list is replaced, so any rebind it causes reads the new items.
        diff.dispatchUpdatesTo(this)
    }

    inner class BasicHolder(binding: ElementShortcutsSimpleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
            val rootView: View = binding.root
            val labelView: TextView = binding.labelText
            val iconView: ImageView = binding.icon
            val itemLayout: ConstraintLayout = binding.layout
    }

    inner class ExtendedHolder(val container: ViewGroup) : RecyclerView.ViewHolder(container)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Type 0 is every item that is not a ViewItem, and this branch treats each as an
         * ActionItem.
         */
        if(holder.itemViewType==0) {
            val cellItem = (this[position] as ActionItem)
            (holder as BasicHolder).let { bind ->
                bind.iconView.setImageResource(cellItem.offset)
                // offset serves as the icon's drawable resource id and level as the label's string
                // id; a level of 0 or below leaves the label empty.
                bind.labelView.text = if (cellItem.level > 0) {
                    bind.itemView.context?.getText(cellItem.level).apply {
                        log { "bindBasic title=${this}" }
                    }
                } else ""

                // Listeners are set again on each bind because holders are recycled between items.
                bind.itemLayout.let { layout ->
                    layout.setOnTouchListener(TouchBlockListener(this@ShortcutsAdapter))
                    layout.setOnClickListener(ShortcutClickListener(bind, cellItem))
                }
            }
        } else {
            with(holder as ExtendedHolder) {
                val cellItem = (this@ShortcutsAdapter[position] as ViewItem)
                log { "bindExtended" }
                container.run {
                    // A recycled container may still hold the previous item's view, so it is
                    // emptied before the new one is built.
                    removeAllViews()
                    val view = cellItem.createView(itemView.context)
                    (cellItem as? IndexSelectionListener)?.setOnIndexSelected {
                        itemCount
                    }
                    addView(view)
                    isClickable = false

                    // These two presenter types get no overlay, so touches reach their own views;
                    // every other ViewItem gets a full-size view added last, which sits on top and
                    // sends its touches to TouchDispatcher.
                    if(cellItem is CommunicationPresetShortcutPresenter || cellItem is StatusMessageShortcutPresenter) {
                        //DO NOTHING
                    } else {
                        addView(View(itemView.context).apply {
                            layoutParams = ViewGroup.LayoutParams(-1, -1)
                            setOnTouchListener(TouchDispatcher(this@ShortcutsAdapter, 1))
                        })
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return if (viewType == 0) {
            val binding: ElementShortcutsSimpleItemBinding =
                ElementShortcutsSimpleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            BasicHolder(binding)
        } else {
            ExtendedHolder(FrameLayout(parent.context))
        }

    }

    override fun getItemCount(): Int = size

    override fun getItemViewType(position: Int): Int {
        return if (this[position] is ViewItem) {
            1
        } else {
            0
        }
    }

    /**
     * Both checks compare with equals, so an item unequal to its old counterpart is seen as
     * removed and inserted, never as changed in place.
     */
    class DiffCallback(
        private val oldList: List<ProfileBase>,
        private val newList: List<ProfileBase>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
