package app.extensions

import android.view.View

/** Hides the view but keeps its space in the layout. */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}
