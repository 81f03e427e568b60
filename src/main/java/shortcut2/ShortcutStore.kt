/*
 * Storage contract for preset shortcut rows keyed by row id, through which ShortcutRepository
 * reads and writes.
 */
package shortcut2

import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut

interface ShortcutStore {
    fun getAll(): List<CommunicationPresetShortcut>
    fun delete(id: Long): Boolean
    fun updatePosition(id: Long, position: Int): Int
    fun addOrUpdate(shortcut: CommunicationPresetShortcut)
    fun getById(id: Long): CommunicationPresetShortcut?
}
