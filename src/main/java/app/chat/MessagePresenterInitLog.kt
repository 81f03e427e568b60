/*
 * Supplies a log text with the presenter's user and channel ids, read at invocation.
 */
package app.chat

class MessagePresenterInitLog(private val presenter: MessageListViewModel) : () -> Any {

    override fun invoke() =
            buildString {
                append("init uid=")
                append(presenter.userId)
                append(" cid=")
                append(presenter.channelId)
            }
}
