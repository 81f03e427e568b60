/*
 * Persists each shortcut's shortlist flag and position as a ShortcutSelector row. The row is keyed
 * by title resource id and, when the current user id is not blank, also by owner user id.
 * loadShortcut copies a stored row onto a shortcut. saveShortcut inserts or updates the row and
 * then emits the shortcut on updates. findSelector supplies the matching row for both.
 */
package app.shortcuts

import androidx.annotation.StringRes
import app.model.ProfileBase
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import nl.qbusict.cupboard.DatabaseCompartment
import download.EventBus
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import store.StoreManager
import usersettings.UserSettingsReader

class ShortcutStoreImpl(
    private val storeManager: StoreManager,
    private val getCurrentUserUuidUseCase: UserSettingsReader
) : ShortcutStore {

    private val updateSubject = PublishSubject.create<ProfileBase>()

    private val updates: PublishSubject<ProfileBase> = updateSubject

    override fun observeUpdates(): Observable<ProfileBase> {
        return updates
    }

    override fun loadShortcut(titleRes: Int, shortcut: ProfileBase): ProfileBase {
        val shortcutStore = findSelector(titleRes)
        // With no database or no matching row, the shortcut falls back to not shortlisted and
        // position 0.
        shortcut.enabled = shortcutStore?.shortlisted ?: false
        shortcut.mode = shortcutStore?.position ?: 0
        return shortcut
    }

    override fun saveShortcut(shortcut: ProfileBase) {
        // The shortcut's level is the title resource key, so the same row found here is the one
        // loadShortcut reads. If no row exists, a new ShortcutSelector is created.
        val shortcutStore = findSelector(shortcut.level) ?: ShortcutSelector()
        EventBus.log { "addOrUpdate res=${shortcut.level} short=${shortcut.enabled} pos=${shortcut.mode}" }

        shortcutStore.titleRes = shortcut.level
        shortcutStore.shortlisted = shortcut.enabled
        shortcutStore.position = shortcut.mode
        shortcutStore.ownerUserUuid = getCurrentUserUuidUseCase.getUserSetting()

        // With no database, nothing is written, but the update below is still emitted.
        storeManager.getDatabase()?.put(shortcutStore)

        updateSubject.onNext(shortcut)
    }

    private fun findSelector(@StringRes titleRes: Int): ShortcutSelector? {
        val database = storeManager.getDatabase() ?: return null
        val query = database.query(ShortcutSelector::class.java)
        val ownerUserUuid = getCurrentUserUuidUseCase.getUserSetting()
        // Values are bound as arguments instead of being written into the where clause
        if (!ownerUserUuid.isBlank()) {
            query.withSelection("titleRes=? AND ownerUserUuid=?", titleRes.toString(), ownerUserUuid)
        } else {
            query.withSelection("titleRes=?", titleRes.toString())
        }
        // If several rows match, only the first is used. A blank user id matches rows of any
        // owner.
        return query.list().firstOrNull()
    }
}
