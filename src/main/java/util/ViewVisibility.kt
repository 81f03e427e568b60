package util

import android.view.View

/** Makes this view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes this view from the layout. */
fun View.hide() {
    visibility = View.GONE
}
