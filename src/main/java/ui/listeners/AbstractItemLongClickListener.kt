/*
 * Base class for item long-click listeners. Attach and detach are final empty overrides, and
 * subclasses implement only onLongClick, which receives the view, position, adapter and item and
 * returns a Boolean.
 */
package ui.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter

abstract class AbstractItemLongClickListener<Item : IItem<out RecyclerView.ViewHolder>> : ItemViewListener<Item> {

    final override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
    }

    final override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
    }

    abstract fun onLongClick(v: View, position: Int, adapter: FastAdapter<Item>, item: Item): Boolean
}
