/*
 * Handles a tap on a chat message by editing the view model's message list, with a branch chosen
 * by the multiSelectMode value. In multi-select mode it flips the tapped message's multiSelected
 * flag and recounts the selection. Otherwise it deselects the previous selection and toggles the
 * tapped message. A newly selected message is then reported as confirmed or read, and the
 * fragment's action menu is set or cleared. Each edit copies the current list, changes the copy
 * and sets it back, so observers receive a new list.
 */
package app.chat

import app.actions2.RxHandler
import app.async.MarkMessageSeenUseCase
import app.async.ResendMessageUseCase
import app.callbacks4.SwitchFunction
import download.EventBus

class ItemClickedHandler(private val receiver: MessageListFragment) : (ChatMessage) -> Unit {

    override fun invoke(item: ChatMessage) {
        // Log
        EventBus.record(ItemClickedLogger(item))
        val vm = receiver.getViewModel()

        if (vm.multiSelectMode.value == true) {
            // ---- Multi-select mode ----
            EventBus.debug(ToggleSelectLogger(vm, item))
            // Only the user's own messages can be multi-selected; a tap on any other message
            // leaves the list untouched.
            if (!vm.isMultiSelectMode() || !item.own) return

            val items = (vm.messagesLiveData.value ?: emptyList()).toMutableList()
            val index = items.indexOfFirst { it.rowId == item.rowId }
            // The row found by rowId is replaced with a copy whose flag is inverted, e.g.
            // multiSelected false becomes true.
            items[index] = item.withMultiSelected(!item.multiSelected)
            vm.messagesLiveData.value = items
            vm.updateSelectedCount()
        } else {
            // ---- Single-select mode ----
            EventBus.debug { "toggleSelect: isMultiSelectMode=${vm.isMultiSelectMode()}, item=$item" }

            val menuTarget = if (!vm.isMultiSelectMode()) {
                val items = (vm.messagesLiveData.value ?: emptyList()).toMutableList()

                // Deselect previously selected item
                val previousIndex = items.indexOfFirst { it.selected }
                if (previousIndex >= 0) {
                    items[previousIndex] = items[previousIndex].withSelected(false)
                }

                // Toggle the clicked item
                val clickedIndex = items.indexOfFirst { it.rowId == item.rowId }
                // The new state comes from the tapped item itself. Tapping the currently selected
                // message turns it off and gives a null menu target. Tapping another message moves
                // the single selection to it.
                val nowSelected = !item.selected
                items[clickedIndex] = item.withSelected(nowSelected)
                vm.messagesLiveData.value = items

                if (nowSelected) {
                    // Item was just selected
                    EventBus.debug(MessageSelectedLog(item, vm))

                    // The subscription is kept in the view model's disposables. Messages flagged
                    // requireConfirmation go to the confirmation use case, and all others go to
                    // the read use case.
                    vm.disposables.add(
                        if (item.requireConfirmation) {
                            vm.markMessageAsConfirmedUseCase.execute(
                                ResendMessageUseCase.MessageIdParams(item.rowId)
                            ).subscribe(ResultRunnable.SECOND, SwitchFunction.HANDLER_26)
                        } else {
                            vm.markMessageAsRead.execute(
                                MarkMessageSeenUseCase.MessageIdParams(item.rowId)
                            ).subscribe(ActionRunnable.IDLE, RxHandler.PLAYBACK_ERROR)
                        }
                    )

                    // Message for the action menu
                    vm.messageDataRepository.getMessage(item.rowId)
                } else {
                    // Item was just deselected
                    null
                }
            } else null

            // Update or clear the action menu
            if (menuTarget != null) {
                receiver.actionMenu?.updateTarget(menuTarget, menuTarget.text)
            } else {
                receiver.actionMenu?.clearSelection()
            }
        }
    }
}
