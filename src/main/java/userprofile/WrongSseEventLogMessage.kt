/*
 * Builds, only when invoked, a log line naming the unexpected SSE event type.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse

class WrongSseEventLogMessage(private val event: UserProfileSse) : () -> Any {
    override fun invoke(): Any {
        return "init sse event, wrong SSE event type: ${event.eventType}"
    }
}
