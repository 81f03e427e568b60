package extensions

import android.util.TypedValue
import android.widget.ImageView

/**
 * Makes the image a touch target of its own: clickable, focusable and with the borderless ripple
 * of the theme behind it.
 */
fun ImageView.setup() {
    isClickable = true
    isFocusable = true
    val ripple = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true)) {
        setBackgroundResource(ripple.resourceId)
    }
}
