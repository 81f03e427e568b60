/*
 * Lets history rows be swiped away to either side and passes each finished swipe to the adapter's
 * removeAt with the row's adapter position. Rows with showExtras set, and any other view holder,
 * cannot be swiped.
 */
package app.history.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeCallback(private val adapter: SwipeDeletable) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val swipeFlags = when (viewHolder) {
            // 48 = START | END: swipe in either horizontal direction
            is HistoryListAdapter.HistoryViewHolder -> if (viewHolder.showExtras) 0 else 48
            else -> 0
        }
        // Puts the same flags in the swipe byte (shl 8) and the idle byte (shl 0), with no drag
        // byte, so rows are never dragged.
        return 0 or (swipeFlags shl 8) or (swipeFlags shl 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.removeAt(viewHolder.adapterPosition)
    }
}
