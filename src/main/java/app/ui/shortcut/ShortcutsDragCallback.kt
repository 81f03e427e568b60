/*
 * Lets ItemTouchHelper drag shortcuts in all four directions, only while the adapter is in edit
 * mode, and passes each move to a MoveListener; swiping is never enabled.
 */
package app.ui.shortcut

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ShortcutsDragCallback(private val listener: MoveListener,private val adapter: ShortcutsAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean {
        return adapter.editMode
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // same as makeMovementFlags(dragFlags, 0)
        return dragFlags shl 16 or dragFlags
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Refusing here keeps items in place if a drag runs while edit mode is off; the callback
        // never reorders the adapter itself, that is left to the listener.
        if(!adapter.editMode) return false
        val from = source.adapterPosition
        val to = target.adapterPosition
        listener.onItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    interface MoveListener {
        fun onItemMoved(from: Int, to: Int)
    }
}
