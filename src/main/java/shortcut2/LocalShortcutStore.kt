package shortcut2

import android.content.ContentValues
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import database.DatabaseHelper
import logging.log
import storage.StoreManager
import usersettings.UserSettingsReader

class LocalShortcutStore(
    private val database: StoreManager?,
    private val getCurrentUserUuidUseCase: UserSettingsReader
) : ShortcutStore {

    override fun getAll(): List<CommunicationPresetShortcut> {
        // With no store manager or helper, the result is an empty list rather than an error.
        val helper = database?.getDatabaseHelper() ?: return emptyList()

        val query = DatabaseHelper.QueryBuilder(CommunicationPresetShortcut::class.java, helper)
        query.selection = "ownerUserUuid=?"
        // Only shortcuts owned by the current user are listed.
        query.selectionArgs = arrayOf("${getCurrentUserUuidUseCase.getUserSetting()}")

        return query.list().toList()
    }

    override fun delete(id: Long): Boolean {
        return database?.getDatabaseHelper()?.delete(CommunicationPresetShortcut::class.java, id) ?: false
    }

    override fun updatePosition(id: Long, position: Int): Int {
        return database?.getDatabaseHelper()?.update(
            CommunicationPresetShortcut::class.java,
            ContentValues().apply {
                put("_id", id)
                put("position", position)
            }
        ) ?: 0
    }

    override fun addOrUpdate(shortcut: CommunicationPresetShortcut) {
        // A shortcut without an _id is always treated as new. Otherwise the stored copy decides
        // whether anything is written.
        val original = shortcut._id?.let(::getById)

        log { "addOrUpdate $original" }

        when (original) {
            null -> database?.getDatabaseHelper()?.put(shortcut)
            else -> {
                // Writes only when the stored copy differs by equals, so unchanged shortcuts cause
                // no database write.
                if (shortcut != original) {
                    log { "addOrUpdate not eq" }
                    database?.getDatabaseHelper()?.put(shortcut)
                }
            }
        }
    }

    override fun getById(id: Long): CommunicationPresetShortcut? {
        return database?.getDatabaseHelper()?.get(CommunicationPresetShortcut::class.java, id)
    }
}
