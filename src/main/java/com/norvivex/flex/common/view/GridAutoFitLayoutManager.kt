/*
 * Keeps a GridLayoutManager's span count equal to how many columnWidth-wide columns fit across the
 * padded width, or across the padded height when horizontal. The init block sets columnWidth from
 * a styled dimension or a 48 dp fallback. onLayoutChildren recomputes spans only when columnsDirty
 * is set or the size differs from the last layout pass.
 */
package com.norvivex.flex.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigHelper
import kotlin.math.max
import resources.Styleable

/**
 * Grid layout manager that derives its span count from the available space and [columnWidth].
 */
class GridAutoFitLayoutManager(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Size seen by the previous onLayoutChildren, compared so spans are not recomputed when
     * nothing changed.
     */
    private var lastWidth: Int = 0
    private var lastHeight: Int = 0

    private var minColumnWidthDp = 48f
    private var columnsDirty = true

    var columnWidth: Int = 0
        set(value) { field = value; columnsDirty = true }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, ConfigHelper.recyclerViewAttrs).apply {
                val styleable = context.obtainStyledAttributes(it, Styleable.RecyclerView)

                getInt(11, 1)
                minColumnWidthDp = styleable.getDimension(3, 0f)
                recycle()
                styleable.recycle()
            }
        }

        // A non-positive styled value falls back to 48 dp in pixels, e.g. 144 at a 3.0 density.
        var col = minColumnWidthDp.toInt()
        if (col <= 0) {
            col = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, context.resources.displayMetrics).toInt()
        }
        if (col > 0 && col != columnWidth) {
            columnWidth = col
            columnsDirty = true
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val width = width
        val height = height
        if (columnWidth > 0 && width > 0 && height > 0
                && (columnsDirty || lastWidth != width || lastHeight != height)
        ) {
            val totalSpace: Int
            if (orientation == OrientationHelper.VERTICAL) {
                totalSpace = width - paddingRight - paddingLeft
            } else {
                totalSpace = height - paddingBottom - paddingTop
            }

            // Calculate span count
            val spanCount = max(1, totalSpace / columnWidth)
            // Integer division rounds down, with at least one span: 1080 px of space and
            // columnWidth 144 give 7, while 100 px gives max(1, 0) = 1.
            this.spanCount = spanCount
            columnsDirty = false
        }

        lastWidth = width
        lastHeight = height
        super.onLayoutChildren(recycler, state)
    }

}
