package app.history.tasks

import kotlin.jvm.internal.Lambda

/**
 * A stateless singleton for the best-signal poll log text.
 */
internal object PollBestSignalLog: Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "pollBestSignalBeacon"
}
