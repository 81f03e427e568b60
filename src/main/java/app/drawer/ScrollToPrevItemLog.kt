/*
 * Builds log text naming the position before the selected one.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class ScrollToPrevItemLog(private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "scrollToPrevItem pos=" + (owner.selectedPosition - 1)
}
