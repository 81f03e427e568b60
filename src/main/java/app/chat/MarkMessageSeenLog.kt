/*
 * Supplies a "mark seen" log text with the presenter's disposable count.
 */
package app.chat

class MarkMessageSeenLog(private val presenter: MessageListViewModel) : () -> Any {

    override fun invoke(): Any = "markMessageAsSeen disposers=${presenter.getDisposableCount()}"
}
