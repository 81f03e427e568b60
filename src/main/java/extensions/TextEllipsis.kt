package extensions

import android.widget.TextView

/**
 * True when the laid-out text is cut off on any line; false before the view has a layout.
 */
fun TextView.isEllipsized(): Boolean {
    val layout = layout ?: return false
    for (line in 0 until layout.lineCount) {
        if (layout.getEllipsisCount(line) > 0) return true
    }
    return false
}
