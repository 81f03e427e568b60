/*
 * Builds, only when invoked, a log message naming a status-message event's type.
 */
package app.worker

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse

internal class LogInitEvent(private val sse: StatusMessageSse) : () -> Any {

  override fun invoke(): Any {
    return "init event=${sse.type}"
  }
}
