/*
 * Builds, only when invoked, a log line giving how many status messages an event's stream emitted.
 */
package app.worker

import statusmessage2.StatusMessageEntity

internal class LogInitEventSize(private val statusMessages: List<StatusMessageEntity>) : () -> Any {
  override fun invoke(): Any = "init event size=${statusMessages.size}"
}
