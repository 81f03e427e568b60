/*
 * Used as a list mapping, it keeps messages whose rowId is not in the view model's toBeDeleted,
 * read on each apply, ordered by MessageComparator.
 */
package app.chat

import androidx.arch.core.util.Function

// Drops messages pending deletion and sorts the rest
class DeletedMessageFilter(
    val viewModel: MessageListViewModel
) : Function<List<ChatMessage>, List<ChatMessage>> {
    override fun apply(messages: List<ChatMessage>): List<ChatMessage> {
        return messages
            .filterNot { it.rowId in viewModel.toBeDeleted }
            .sortedWith(MessageComparator())
    }
}
