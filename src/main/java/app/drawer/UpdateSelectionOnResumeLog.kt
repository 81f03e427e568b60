package app.drawer

import app.feature3.ActionItem
import kotlin.jvm.internal.Lambda

/**
 * Builds resume log text; a null action appears as "null".
 */
internal class UpdateSelectionOnResumeLog(private val action: ActionItem?) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "updateSelectionOnResume action=" + action
}
