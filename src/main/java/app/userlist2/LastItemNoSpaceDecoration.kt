/*
 * Adds the standard divider offsets to every RecyclerView item except the last, which gets none.
 */
package app.userlist2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Divider decoration that leaves no offset after the last item. */
class LastItemNoSpaceDecoration(context: Context?, orientation: Int
) : DividerItemDecoration(context, orientation) {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, position 4 gets an empty rect. A view without an adapter position gives
        // -1, which matches only when the count is 0.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

}
