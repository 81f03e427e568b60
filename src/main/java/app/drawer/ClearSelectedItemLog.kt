/*
 * Builds the lazy log text that records the selected position being cleared.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class ClearSelectedItemLog(private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "clearSelectedItem pos=" + owner.selectedPosition
}
