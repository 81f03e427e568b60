/*
 * Base class for item event listeners. It keeps ItemViewListener's attach and detach callbacks as
 * final no-ops and leaves only the argument-less onEvent to subclasses.
 */
package ui.listeners

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

abstract class AbstractItemEventListener<Item : IItem<out RecyclerView.ViewHolder>> : ItemViewListener<Item> {

    final override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
    }

    final override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
    }

    abstract fun onEvent()
}
