/*
 * Builds the bind log text: the bound position, the subject's current value (possibly null) and
 * the selected position.
 */
package app.drawer

import kotlin.jvm.internal.Lambda

internal class OnBindViewHolderLog(private val position: Int, private val owner: DrawerActionAdapter) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "onBindViewHolder pos=" + position + " rxSelPos=" + owner.selectedPositionSubject.value + " selectedItem=" + owner.selectedPosition + ' '
}
