package app.calls2

import app.config.UserProfile2

class PingTimeoutLogMessage(
    private val users: List<UserProfile2>,
    private val owner: CallStateMachine,
) : () -> String {
    /**
     * Reading the current user needs the AccessToUserRepository opt-in and happens at log time.
     */
    @OptIn(AccessToUserRepository::class)
    override fun invoke(): String = "SS EventPing timeout users=${users.map { it.userId }} ignored isCurrentUserPreventAutoCloseCalls=${owner.userRepository.getCurrentUser()}"
}
