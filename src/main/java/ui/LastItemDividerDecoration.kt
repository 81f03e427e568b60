/*
 * Vertical divider decoration that installs the given drawable as its divider. It clears the
 * offset for the view at the adapter's last position, so divider space is reserved after every
 * item but the last.
 */
package ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical divider decoration that draws no divider after the last item.
 */
class LastItemDividerDecoration(context: android.content.Context, @DrawableRes drawable: Int) : DividerItemDecoration(context, VERTICAL) {

  init {
    val drawableCompat = ContextCompat.getDrawable(context, drawable)
    // A drawable that cannot be loaded leaves the default divider in place.
    if (drawableCompat != null) {
      setDrawable(drawableCompat)
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    // skip if last item in the list

    if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
      // Zero offsets on all sides mean no room is reserved below the last item.
      outRect.setEmpty()
    } else {
      super.getItemOffsets(outRect, view, parent, state)
    }
  }
}
