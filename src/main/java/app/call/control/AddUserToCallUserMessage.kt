/*
 * Builds a log line with the given user's id, which is read only when invoked.
 */
package app.call.control

import app.config.UserProfile2

class AddUserToCallUserMessage(
    private val user: UserProfile2
) : () -> String {
    override fun invoke() = "addUserToCall user=" +
        user.userId
}
