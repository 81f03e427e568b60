package ui.listeners

import androidx.recyclerview.widget.RecyclerView
import sa.RecyclerItem

/**
 * Per-view-holder attach and detach hooks. The abstract listeners make both final no-ops.
 */
interface ItemViewListener<Item : RecyclerItem<out RecyclerView.ViewHolder>> {

    fun onViewAttached(viewHolder: RecyclerView.ViewHolder)

    fun onViewDetached(viewHolder: RecyclerView.ViewHolder)
}
