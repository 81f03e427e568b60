package extensions

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view, as visible() does. */
fun View.show() = visible()

/** Removes the view from the layout, as gone() does. */
fun View.hide() = gone()
