/*
 * Sizes each grid cell to about 80 percent of one column's width inside the parent's padding, and
 * leaves no offsets around items.
 */
package app.ui.shortcut

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (column == 0) {
            outRect.left = 0
        }

        outRect.top = 0
        outRect.right =0
        outRect.bottom = 0

        val widthBase = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
        // item height follows the column width, scaled down
        val spacing = (widthBase / spanCount) * 0.8

        with(view) {
            val layoutParams = view.layoutParams
            // Top and bottom are 0 here, so height is the scaled column width plus 1: inner width
            // 1000 with 4 spans gives 250 * 0.8 = 200, so 201.
            layoutParams.height = spacing.toInt() - outRect.top - outRect.bottom / spanCount + 1
        }
    }
}
