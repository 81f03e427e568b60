/*
 * Builds, only when invoked, a log line showing the received profile SSE event.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse

class UserProfileSseLogMessage(private val event: UserProfileSse) : () -> Any {
    override fun invoke(): Any {
        return "UserProfile SSE received: $event"
    }
}
