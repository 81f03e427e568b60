/*
 * Declares the two view-holder callbacks, attach and detach, that every item listener base class
 * implements.
 */
package ui.listeners

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

interface ItemViewListener<Item : IItem<out RecyclerView.ViewHolder>> {

    fun onViewAttached(viewHolder: RecyclerView.ViewHolder)

    fun onViewDetached(viewHolder: RecyclerView.ViewHolder)
}
