/*
 * Builds a log message on each call from the toolbar's child count and the id of its focused
 * child, which prints null when nothing has focus.
 */
package app.callbacks2

import androidx.appcompat.widget.Toolbar
import kotlin.jvm.internal.Lambda

internal class ToolbarFocusLog(private val toolbar: Toolbar) : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        return "disableFocusForMainMenu size=" + toolbar.getChildCount() + " focus=" + toolbar.focusedChild?.id
    }
}
