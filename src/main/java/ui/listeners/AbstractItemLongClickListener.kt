package ui.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sa.RecyclerItem
import sa.RecyclerItemAdapter

/**
 * Attach and detach are final no-ops, so subclasses only implement onLongClick and choose its
 * Boolean result.
 */
abstract class AbstractItemLongClickListener<Item : RecyclerItem<out RecyclerView.ViewHolder>> : ItemViewListener<Item> {

    final override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
    }

    final override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
    }

    abstract fun onLongClick(v: View, position: Int, adapter: RecyclerItemAdapter<Item>, item: Item): Boolean
}
