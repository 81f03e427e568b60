/*
 * Extends DividerItemDecoration so every row gets the normal divider offset except the adapter's
 * last position, whose offset rect is emptied so no space follows the final row.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration(
	context: Context,
	orientation: Int
) : DividerItemDecoration(context, orientation) {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
			outRect.setEmpty()
		}
		else {
			super.getItemOffsets(outRect, view, parent, state)
		}
	}

}
