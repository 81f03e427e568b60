/*
 * Gives every RecyclerView item the same four-sided spacing from the mutable offsets field, which
 * starts at zero on all sides.
 */
package conference.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration : RecyclerView.ItemDecoration() {

    var offsets = OffsetInfo(0, 0, 0, 0)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // The four assignments below overwrite every side that the base call set.
        super.getItemOffsets(outRect, view, parent, state)
        with(outRect) {
            bottom = offsets.bottom
            top = offsets.top
            left = offsets.left
            right = offsets.right
        }
    }

    data class OffsetInfo(val left: Int, val right: Int, val top: Int, val bottom: Int)

}
