/*
 * Caps the list's height at 252 dp while passing the width spec through unchanged.
 */
package com.norvivex.flex.common.view.user_list

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose height is limited to at most 252dp.
 */
class UsersRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * The incoming height spec is discarded in favour of AT_MOST densityDpi / 160 * 252, e.g. 756
     * px at 480 dpi.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
                widthSpec,
                MeasureSpec.makeMeasureSpec(
                        (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 252f).toInt(),
                        MeasureSpec.AT_MOST
                )
        )
    }
}
