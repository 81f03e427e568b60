/*
 * Builds a log line whose reject flag is true when the request's user differs from the given user.
 */
package app.call.flow

import app.config.UserProfile2

internal class OcReceiveNewCallRejectLog(val user: UserProfile2, val message: ReceiveNewCallRequest) : () -> String {
    override fun invoke(): String {
        return "OC ReceiveNewCall reject=${user != message.user}"
    }
}
