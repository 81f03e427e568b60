/*
 * Builds a log line that reads the view model's multi-select state at invoke time.
 */
package app.chat

class ToggleMultiSelectAllLog(private val viewModel: MessageListViewModel) : () -> String {
    override fun invoke(): String {
        return "toggleMultiSelectAll: isMultiSelectMode=${viewModel.isMultiSelectMode()}"
    }
}
