package app.stats

import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import com.norvivex.flex.service.managers.store.model.MuteUser
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norvivex.flex.service.managers.store.model.BrideVelShortcut
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import nl.qbusict.cupboard.CupboardFactory.cupboard

/**
 * The app's local store: one table per stored model, kept by cupboard. The start sequence opens
 * it writable and hands it to the container's StoreService.
 */
class ChannelStatsDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        cupboard().withDatabase(db).createTables()
    }

    /**
     * Adds missing tables and columns; existing rows are kept.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        cupboard().withDatabase(db).upgradeTables()
    }

    companion object {
        const val DATABASE_NAME = "store.db"
        const val DATABASE_VERSION = 1

        init {
            cupboard().register(StatusMessageShortcut::class.java)
            cupboard().register(CommunicationPresetShortcut::class.java)
            cupboard().register(BrideVelShortcut::class.java)
            cupboard().register(UserBookEntry::class.java)
            cupboard().register(ShortcutSelector::class.java)
            cupboard().register(ListenChannel::class.java)
            cupboard().register(MuteChannel::class.java)
            cupboard().register(MuteUser::class.java)
            // the history list's entries (app.history2.HistoryRepository)
            cupboard().register(com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO::class.java)
        }
    }
}
