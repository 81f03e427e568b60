package app.call.control

/**
 * Builds the endCall log text when invoked, so it shows the presenter's state at the moment of
 * logging.
 */
class EndCallMessage(private val presenter: CallPresenter2) : () -> String {
    override fun invoke(): String =
            "endCall receivers=${presenter.receivers.map { it.user.userId }} " +
                    "prevChId=${presenter.prevChannelId} " +
                    "isCurrentUserPreventAutoCloseCalls=${presenter.userRepository.isCurrentUserPreventAutoCloseCalls()}"
}
