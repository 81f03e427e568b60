/*
 * Toggles whether the tapped shortcut is shortlisted, announcing the new state on the event bus
 * and then saving it through the repository.
 */
package com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector

import app.input2.SelectorShortcutUiEntity
import app.input2.ShortcutSelectorViewModel
import app.shortcut.UpdateShortlistStatusMessage
import download.EventBus

class ShortcutClickHandler(private val viewModel: ShortcutSelectorViewModel) :
    (SelectorShortcutUiEntity) -> Unit {
    override fun invoke(item: SelectorShortcutUiEntity) {
        val current =
            viewModel.shortcuts.value?.find { it.level == item.titleRes } ?: return
        // Example: a shortcut with enabled true is posted and stored as false.
        val newValue = !current.enabled
        val interactor = viewModel.shortcutsInteractor
        EventBus.post(UpdateShortlistStatusMessage(newValue))
        interactor.shortcutRepository.setShortlisted(newValue, current)
    }
}
