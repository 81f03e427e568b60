/*
 * Holds the shortcuts list, the back-key blocking flag and the rearrange flag, each as mutable
 * LiveData with a read-only view. On creation it subscribes to the repository's shortlisted
 * shortcuts, renumbers each emitted list, then publishes it.
 */
package app.shortcuts2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.crashSilentHandler
import app.model.ProfileBase
import app.rx.DisposableViewModel
import io.reactivex.rxkotlin.plusAssign
import app.shortcut.ShortcutController
import beacon.presenter.AccountSettings

class ShortcutsViewModel(
    val shortcutsInteractor: ShortcutController,
    val settingsRepository: AccountSettings
) : DisposableViewModel() {

    val shortcutsState: MutableLiveData<List<ProfileBase>> = MutableLiveData(emptyList())
    val shortcuts: LiveData<List<ProfileBase>> = shortcutsState

    val shortcutNoBackState: MutableLiveData<Boolean> = MutableLiveData(settingsRepository.shortcutsBlockBack)
    val shortcutNoBack: LiveData<Boolean> = shortcutNoBackState

    val rearrangeState: MutableLiveData<Boolean> = MutableLiveData(false)
    val rearrange: LiveData<Boolean> = rearrangeState

    init {
        disposables += shortcutsInteractor.shortcutRepository.observeShortlistedShortcuts()
            .doOnNext { updatePositions(it) }
            .subscribe(::refreshShortcuts, { crashSilentHandler(it) })
    }

    fun updatePositions(changedPositions: List<ProfileBase>) {
        // Positions are 1-based: for [A with mode 2, B with mode 1], A becomes 1 and B becomes 2,
        // both saved; a list already in order writes nothing.
        changedPositions.forEachIndexed { index, shortcut ->
            val position = index + 1
            if (shortcut.mode != position) {
                shortcut.mode = position
                shortcutsInteractor.shortcutRepository.setPosition(position, shortcut)
            }
        }
    }

    private fun refreshShortcuts(shortcuts: List<ProfileBase>) {
        shortcutsState.value = shortcuts
    }
}
