/*
 * Stores StatusMessageShortcut rows through the StoreManager database. Each method fetches the
 * database anew. When the provider or the database is null, a method returns false, an empty list,
 * zero or null, or does nothing. Listing, the lookup in addOrUpdate, and title or color updates
 * filter on the current user's uuid. Delete, get, position and shortlisted calls address a row by
 * id alone. addOrUpdate looks up the existing row first and writes only when there is none or when
 * it differs.
 */
package app.shortcut2

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import usersettings.UserSettingsReader
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import download.EventBus
import store.StoreManager

class DatabaseShortcutStore(
    private val databaseProvider: StoreManager?,
    private val currentUserUuidUseCase: UserSettingsReader,
) : StatusMessageShortcutStore {
    override fun deleteShortcut(id: Long): Boolean{
        return databaseProvider?.getDatabase()?.delete(StatusMessageShortcut::class.java, id)?:false
    }

    override fun getAllShortcuts(): List<StatusMessageShortcut> {
        val dbHelper = databaseProvider?.getDatabase() ?: return emptyList()
        val query = dbHelper.query(StatusMessageShortcut::class.java)
        // The uuid setting is converted with toString, so the selection compares text.
        query.withSelection("ownerUserUuid=?",
            *arrayOf(currentUserUuidUseCase.getUserSetting().toString()))
        return query.list().toList()
    }

    override fun updatePosition(id: Long, position: Int): Int {
        val dbHelper=databaseProvider?.getDatabase()
        // The row id travels inside the values alongside the new position; no where clause is
        // passed.
        val updateValue = ContentValues().apply {
            put("_id", id)
            put("position", position)
        }
        return dbHelper?.update(StatusMessageShortcut::class.java, updateValue)?:0
    }

    override fun updateTitle(statusMessageId: Int, title: String): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            put("title", title)
        }
        // Filters on statusMessageId and the current owner uuid.
        val whereClause = "statusMessageId='$statusMessageId' AND ownerUserUuid='${currentUserUuidUseCase.getUserSetting().toString()}'"
        return dbHelper?.update(StatusMessageShortcut::class.java, updateValue, whereClause)?:0
    }

    override fun updateColor(statusMessageId: Int, color: String): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            put("color", color)
        }
        // Uses the same owner-scoped clause as updateTitle, so every matching row gets the new
        // color.
        val whereClause = "statusMessageId='$statusMessageId' AND ownerUserUuid='${currentUserUuidUseCase.getUserSetting().toString()}'"
        return dbHelper?.update(StatusMessageShortcut::class.java, updateValue, whereClause)?:0
    }

    override fun updateShortlisted(id: Long, shortlisted: Boolean): Int {
        val dbHelper=databaseProvider?.getDatabase()
        val updateValue = ContentValues().apply {
            // As in updatePosition, the id is put into the values rather than into a where clause.
            put("_id", id)
            put("shortlisted", shortlisted)
        }
        return dbHelper?.update(StatusMessageShortcut::class.java, updateValue)?:0
    }

    override fun getShortcut(id: Long): StatusMessageShortcut? {
        return databaseProvider?.getDatabase()?.get(StatusMessageShortcut::class.java, id)
    }

    override fun addOrUpdate(shortcut: StatusMessageShortcut) {
        // Throws before any database access if statusMessageId is null.
        val statusMessageId = shortcut.statusMessageId!!
        val old = databaseProvider?.getDatabase()?.let { dbHelper ->
            try {
                val query = dbHelper.query(StatusMessageShortcut::class.java)
                query.withSelection("statusMessageId=? AND ownerUserUuid=?",
                    *arrayOf(statusMessageId.toString(), currentUserUuidUseCase.getUserSetting().toString()))
                query.list().firstOrNull()
            } catch (e: SQLiteException) {
                EventBus.logWarning(GetFailedLog(e))
                null
            }
        }
        EventBus.logDebug(AddOrUpdateLog(old))
        // There are three outcomes: no row means put; a row that differs by equals means log, then
        // put; an equal row means no write.
        if (old == null) {
            databaseProvider?.getDatabase()?.put(shortcut)
        } else if (shortcut != old) {
            EventBus.logDebug(AddOrUpdateNotEqualLog)
            databaseProvider?.getDatabase()?.put(shortcut)
        }
    }

}
