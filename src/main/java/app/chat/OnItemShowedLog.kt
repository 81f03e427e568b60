/*
 * Builds a log line with the string form of the shown item.
 */
package app.chat

class OnItemShowedLog(private val item: ChatMessage) : () -> String {
    override fun invoke() = "onItemShowed item=$item"
}
