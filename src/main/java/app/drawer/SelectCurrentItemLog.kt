/*
 * Builds log text naming the selected position being selected.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class SelectCurrentItemLog(private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "selectCurrentItem pos=" + owner.selectedPosition
}
