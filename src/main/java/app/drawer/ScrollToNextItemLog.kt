/*
 * Builds log text naming the position after the selected one.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class ScrollToNextItemLog(private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "scrollToNextItem pos=" + (owner.selectedPosition + 1)
}
