/*
 * Supplies a log text for a selected message. It gives whether the message requires confirmation
 * and the presenter's disposable count at the time of logging.
 */
package app.chat

class MessageSelectedLog(
        private val message: ChatMessage,
        private val presenter: MessageListViewModel
) : () -> Any {

    override fun invoke() =
            buildString {
                append("onMessageSelected ack=")
                append(message.requireConfirmation)
                append(" disposers=")
                append(presenter.getDisposableCount())
            }
}
