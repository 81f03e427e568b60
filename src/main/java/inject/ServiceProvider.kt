package inject

import android.database.sqlite.SQLiteDatabase
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import database.DatabaseAccess
import app.koin.KoinHolder
import download.EventBus
import app.rx.SchedulerProvider
import app.users2.UserManager
import usersettings.UserSettingsReader

/**
 * Gives database access plus lazy lookups of services from the Koin root scope.
 */
class ServiceProvider(
    val database: SQLiteDatabase
) : DatabaseAccess(), KoinHolder {

    override fun getKoin() = KoinHolder.requireKoin()

    override fun sqliteDatabase(): SQLiteDatabase = database

    /**
     * Each block runs only when the value is asked for, so the root scope has to be ready by first
     * access, not by construction.
     */
    val shortcutMapper = EventBus.createLazy(1) {
        getKoin().scopes.root().get<CommunicationPresetShortcutMapper>(CommunicationPresetShortcutMapper::class, null, null)
    }

    val userManager = EventBus.createLazy(1) {
        getKoin().scopes.root().get<UserManager>(UserManager::class, null, null)
    }

    val userSettingsReader = EventBus.createLazy(1) {
        getKoin().scopes.root().get<UserSettingsReader>(UserSettingsReader::class, null, null)
    }

    val schedulerProvider = EventBus.createLazy(1) {
        getKoin().scopes.root().get<SchedulerProvider>(SchedulerProvider::class, null, null)
    }

}
