package download

import android.view.View

/** Makes this view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes this view from the layout. */
fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides this view but keeps its space in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/** Makes this view visible at once, dropping any animation still running on it. */
fun View.showImmediately() {
    clearAnimation()
    visibility = View.VISIBLE
}

/** Stops and clears the animation set on this view. */
fun View.resetAnimation() {
    animation?.reset()
    clearAnimation()
}

/** Readies an icon for taps: it takes clicks and keyboard focus. */
fun View.prepareIcon() {
    isClickable = true
    isFocusable = true
}
