/*
 * Reads and writes CommunicationPresetShortcut rows through the Cupboard database held by
 * StoreManager. When there is no database, each method falls back to an empty list, false, 0, null
 * or no write.
 */
package shortcut2

import android.content.ContentValues
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import nl.qbusict.cupboard.DatabaseCompartment
import logging.log
import store.StoreManager
import usersettings.UserSettingsReader

class LocalShortcutStore(
    private val database: StoreManager?,
    private val getCurrentUserUuidUseCase: UserSettingsReader
) : ShortcutStore {

    override fun getAll(): List<CommunicationPresetShortcut> {
        val helper = database?.getDatabase() ?: return emptyList()

        // Only rows whose ownerUserUuid matches the current user setting are returned.
        val query = helper.query(CommunicationPresetShortcut::class.java)
            .withSelection("ownerUserUuid=?", "${getCurrentUserUuidUseCase.getUserSetting()}")

        return query.list().toList()
    }

    override fun delete(id: Long): Boolean {
        return database?.getDatabase()?.delete(CommunicationPresetShortcut::class.java, id) ?: false
    }

    override fun updatePosition(id: Long, position: Int): Int {
        // The _id entry selects the row to change; the result is the number of rows updated, or 0
        // without a database.
        return database?.getDatabase()?.update(
            CommunicationPresetShortcut::class.java,
            ContentValues().apply {
                put("_id", id)
                put("position", position)
            }
        ) ?: 0
    }

    /**
     * A shortcut without an id, or whose id has no stored row, is inserted. An existing row is
     * rewritten only when it differs from the stored copy by equals, so saving an unchanged
     * shortcut writes nothing.
     */
    override fun addOrUpdate(shortcut: CommunicationPresetShortcut) {
        val original = shortcut._id?.let(::getById)

        log { "addOrUpdate $original" }

        when (original) {
            null -> database?.getDatabase()?.put(shortcut)
            else -> {
                if (shortcut != original) {
                    log { "addOrUpdate not eq" }
                    database?.getDatabase()?.put(shortcut)
                }
            }
        }
    }

    override fun getById(id: Long): CommunicationPresetShortcut? {
        return database?.getDatabase()?.get(CommunicationPresetShortcut::class.java, id)
    }
}
