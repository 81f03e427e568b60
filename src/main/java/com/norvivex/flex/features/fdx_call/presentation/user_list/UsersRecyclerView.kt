/*
 * Caps the list's height at 252dp while still letting it be shorter, and passes the width spec
 * through unchanged.
 */
package com.norvivex.flex.features.fdx_call.presentation.user_list

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UsersRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val displayMetrics = this.context.resources.displayMetrics
        // Height is limited to at most 252dp
        val paddingPx = (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT) * 252
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(paddingPx.toInt(), View.MeasureSpec.AT_MOST))
    }
}
