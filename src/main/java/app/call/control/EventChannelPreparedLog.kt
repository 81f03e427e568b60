/*
 * Builds, only when invoked, a log line naming the profile received with a channel-prepared event.
 */
package app.call.control

import app.config.UserProfile2

class EventChannelPreparedLog(
    private val userState: UserProfile2
) : Function0<Any> {
    override fun invoke() = "updateUser UserState=EventChannelPrepared receiver=$userState"
}
