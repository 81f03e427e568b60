/*
 * When invoked, builds a text with the item and the view model's multi-select state, read at call
 * time.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class ToggleSelectLogger(
    val viewModel: MessageListViewModel,
    val item: ChatMessage
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return "toggleMultiSelect: isMultiSelectMode=${viewModel.isMultiSelectMode()}, " +
                "item=$item"
    }
}
