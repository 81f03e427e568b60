/*
 * Builds a log line with the direct flag and the user's online value, read when it is invoked.
 */
package app.call.flow

import app.config.UserProfile2

class SendCallDirectLog(val direct: Boolean, val user: UserProfile2) : () -> String {
    override fun invoke(): String {
        return "sendCall direct=$direct online=${user.online}"
    }
}
