package app.ui.shortcut

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ShortcutsDragCallback(private val listener: MoveListener,private val adapter: ShortcutsAdapter) : ItemTouchHelper.Callback() {

    override fun g(): Boolean {
        return adapter.editMode
    }

    /**
     * Drag is allowed in all four directions, and no swipe direction is set.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // same as makeMovementFlags(dragFlags, 0)
        return dragFlags shl 16 or dragFlags
    }

    override fun i(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Moves are refused whenever editMode is off. Otherwise both holder positions go to the
        // listener, and the move is reported as done.
        if(!adapter.editMode) return false
        val from = source.f()
        val to = target.f()
        listener.onItemMoved(from, to)
        return true
    }

    override fun j(viewHolder: RecyclerView.ViewHolder) {
    }

    interface MoveListener {
        fun onItemMoved(from: Int, to: Int)
    }
}
