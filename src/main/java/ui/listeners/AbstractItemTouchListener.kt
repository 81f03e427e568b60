package ui.listeners

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sa.RecyclerItem
import sa.RecyclerItemAdapter

/**
 * Attach and detach are final no-ops, so subclasses only implement onTouch, which also receives
 * the MotionEvent.
 */
abstract class AbstractItemTouchListener<Item : RecyclerItem<out RecyclerView.ViewHolder>> : ItemViewListener<Item> {

    final override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
    }

    final override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) {
    }

    abstract fun onTouch(
        v: View,
        event: MotionEvent,
        position: Int,
        adapter: RecyclerItemAdapter<Item>,
        item: Item
    ): Boolean
}
