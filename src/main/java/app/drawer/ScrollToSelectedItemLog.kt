/*
 * Builds log text naming the selected position being scrolled to.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class ScrollToSelectedItemLog(private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "scrollToSelectedItem pos=" + owner.selectedPosition
}
