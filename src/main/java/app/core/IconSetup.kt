package app.core

import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.ImageView

/**
 * Sets up an action icon: tinted with the theme's control colour, clickable and focusable.
 */
fun ImageView.setUpIcon() {
    isClickable = true
    isFocusable = true
    val color = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.colorControlNormal, color, true)) {
        imageTintList = if (color.resourceId != 0) {
            context.getColorStateList(color.resourceId)
        } else {
            ColorStateList.valueOf(color.data)
        }
    }
}
