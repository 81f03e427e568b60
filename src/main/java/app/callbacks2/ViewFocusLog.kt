/*
 * Builds a log message on each call from the view's string form, its id and its current focusable
 * flag.
 */
package app.callbacks2

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ViewFocusLog(private val view: View) : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        return "disableFocusForMainMenu child=" + view + ' ' + view.id + " focusable=" + view.isFocusable()
    }
}
