package update

import kotlin.jvm.internal.Lambda

/**
 * Logged when the shutdown stops the update manager.
 */
object StopLog : Lambda<String>(0), () -> String { override fun invoke() = "stop" }
