package app.listing

import android.util.TypedValue
import android.view.View
import android.widget.ImageView

/**
 * Sets up a previous/next arrow: a clickable, focusable image with the theme's borderless ripple,
 * mirrored in a right-to-left layout so that it points the way the list moves.
 */
fun ImageView.setupNavigationArrow() {
    isClickable = true
    isFocusable = true
    val ripple = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true)) {
        setBackgroundResource(ripple.resourceId)
    }
    scaleX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
}
