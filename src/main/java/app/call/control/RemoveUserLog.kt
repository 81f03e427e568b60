/*
 * Builds, only when invoked, a log line for a removed user with the new and presenter channel ids
 * and the session-changed flag; the text matches AddUserLog apart from its key.
 */
package app.call.control

import app.config.Channel2
import app.config.UserProfile2

class RemoveUserLog(
    private val  userState: UserProfile2,
    private val  channel: Channel2,
    private val  userManager: CallPresenter2,
    private val  isSessionChanged: Boolean
) : Function0<Any> {
    override fun invoke() = "updateUser removeUserId=${userState.userId} Channel changed new(${channel.channelId}) != before(${userManager.channelId}) sessionChanged=${isSessionChanged}"
}
