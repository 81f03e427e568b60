/*
 * Builds the log line for an ignored ping timeout, listing the users' ids and the current user's
 * prevent-auto-close setting from the owner's repository.
 */
package app.calls2

import app.config.UserProfile2

class PingTimeoutLogMessage(
    private val users: List<UserProfile2>,
    private val owner: PtvmCallManager,
) : () -> String {
    /**
     * The flag is read at log time.
     */
    override fun invoke(): String = "SS EventPing timeout users=${users.map { it.userId }} ignored isCurrentUserPreventAutoCloseCalls=${owner.callUserRepository.isPreventAutoCloseCalls()}"
}
