/*
 * Builds, only when invoked, a log line with the size of a list the feed caches.
 */
package app.worker

import statusmessage2.StatusMessageEntity

internal class LogInitSize(private val statusMessages: List<StatusMessageEntity>) : () -> Any {
  override fun invoke(): Any = "init size=${statusMessages.size}"
}
