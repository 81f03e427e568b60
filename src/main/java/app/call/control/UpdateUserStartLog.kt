/*
 * Builds, only when invoked, the opening update log line with the presenter's user summary and the
 * channel id; UpdateEndLog writes the closing line.
 */
package app.call.control

import app.config.Channel2

class UpdateUserStartLog(
    private val userManager: CallPresenter2,
    private val  channel: Channel2
) : Function0<Any> {
    override fun invoke() = "updateUser start ${userManager.describeUsers()} chId=${channel.channelId}"
}
