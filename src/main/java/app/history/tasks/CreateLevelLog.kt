package app.history.tasks

import kotlin.jvm.internal.Lambda

/**
 * Builds log text naming the level being fetched or created.
 */
internal class CreateLevelLog(val levelName: String) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "createLevel: levelName=$levelName"
}
