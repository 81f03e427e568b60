/*
 * Declares shortcut storage: it lists saved entities, saves one, checks an id, gives an index for
 * an id and position, and streams presenter lists.
 */
package communication.preset

import app.communication.presets.CommunicationPresetShortcutPresenter

import io.reactivex.Observable

import shortcut3.CommunicationPresetShortcutEntity

interface ShortcutRepository {
    fun getShortcuts(): List<CommunicationPresetShortcutEntity>
    fun save(data: CommunicationPresetShortcutEntity)
    fun getShortcutIndex(shortcutId: Long, position: Int): Int
    fun exists(shortcutId: Long): Boolean
    fun observeShortcuts(): Observable<List<CommunicationPresetShortcutPresenter>>
}
