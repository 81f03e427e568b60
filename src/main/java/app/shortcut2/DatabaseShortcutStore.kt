package app.shortcut2

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import usersettings.UserSettingsReader
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import download.EventBus
import store.StoreManager

/**
 * Every method tolerates a null databaseProvider or compartment. Reads return empty or null,
 * updates return 0, delete returns false, and writes do nothing.
 */
class DatabaseShortcutStore(
    private val databaseProvider: StoreManager?,
    private val currentUserUuidUseCase: UserSettingsReader,
) : StatusMessageShortcutStore {
    override fun deleteShortcut(id: Long): Boolean{
        return databaseProvider?.getDatabase()?.l(StatusMessageShortcut::class.java, id)?:false
    }

    override fun getAllShortcuts(): List<StatusMessageShortcut> {
        val dbHelper = databaseProvider?.getDatabase() ?: return emptyList()
        val query = iv.d_2.b_2(StatusMessageShortcut::class.java, dbHelper)
        // Lists only the current user's shortcuts; the uuid is bound as a parameter.
        query.c = "ownerUserUuid=?"
        query.d = arrayOf(currentUserUuidUseCase.getUserSetting().toString())
        return query.d().toList()
    }

    override fun updatePosition(id: Long, position: Int): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            // Unlike title and color, the row id travels inside the values rather than a where
            // clause.
            put("_id", id)
            put("position", position)
        }
        return dbHelper?.q(StatusMessageShortcut::class.java, updateValue)?:0
    }

    override fun updateTitle(statusMessageId: Int, title: String): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            put("title", title)
        }
        // Filters on statusMessageId alone; the owner uuid is not part of this clause.
        val whereClause = "statusMessageId='$statusMessageId'"
        return dbHelper?.r(StatusMessageShortcut::class.java, updateValue, whereClause)?:0
    }

    override fun updateColor(statusMessageId: Int, color: String): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            put("color", color)
        }
        val whereClause = "statusMessageId='$statusMessageId'"
        return dbHelper?.r(StatusMessageShortcut::class.java, updateValue, whereClause)?:0
    }

    override fun updateShortlisted(id: Long, shortlisted: Boolean): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            put("_id", id)
            put("shortlisted", shortlisted)
        }
        return dbHelper?.q(StatusMessageShortcut::class.java, updateValue)?:0
    }

    override fun getShortcut(id: Long): StatusMessageShortcut? {
        return databaseProvider?.getDatabase()?.m(StatusMessageShortcut::class.java, id)
    }

    override fun addOrUpdate(shortcut: StatusMessageShortcut) {
        // statusMessageId must be set; the !! throws otherwise.
        val statusMessageId = shortcut.statusMessageId!!
        val old = databaseProvider?.getDatabase()?.let { dbHelper ->
            try {
                val query = iv.d_2.b_2(StatusMessageShortcut::class.java, dbHelper)
                query.c = "statusMessageId=? AND ownerUserUuid=?"
                query.d = arrayOf(statusMessageId.toString(), currentUserUuidUseCase.getUserSetting().toString())
                query.d().firstOrNull()
            } catch (e: SQLiteException) {
                EventBus.logWarning(GetFailedLog(e))
                null
            }
        }
        EventBus.logDebug(AddOrUpdateLog(old))
        if (old == null) {
            databaseProvider?.getDatabase()?.n(shortcut)
        } else if (shortcut != old) {
            EventBus.logDebug(AddOrUpdateNotEqualLog)
            databaseProvider?.getDatabase()?.n(shortcut)
        }
    }

}
