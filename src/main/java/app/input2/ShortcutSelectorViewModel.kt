/*
 * Keeps a live list of shortcut profiles from the shortcut repository and exposes it as UI
 * entities. The init subscription writes each emitted list into shortcuts, and shortcutsMapped
 * rebuilds the entity list whenever that value changes.
 */
package app.input2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.emergency5.ActionDispatcher
import app.model.ProfileBase
import app.rx.DisposableViewModel
import app.shortcut.ShortcutController

class ShortcutSelectorViewModel(
    val shortcutsInteractor: ShortcutController
) : DisposableViewModel() {

    val shortcuts = MutableLiveData<List<ProfileBase>>(emptyList())
    /**
     * Each ProfileBase becomes an entity with level as titleRes, offset as iconRes and enabled as
     * shortlisted.
     */
    val shortcutsMapped: LiveData<List<SelectorShortcutUiEntity>> = shortcuts.map {
        // Map to the simplified shortcut structure for the UI
        it.map { f -> SelectorShortcutUiEntity(f.level, f.offset, f.enabled) }
    }

    init {
        // The subscription is added to disposables, and errors go to a crash logger instead of
        // reaching the list.
        shortcutsInteractor.shortcutRepository.observeShortcuts()
            .subscribe(shortcuts::setValue, ActionDispatcher.CRASH_LOGGER_0)
            .let { disposables.add(it) }
    }
}
