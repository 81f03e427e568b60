/*
 * Supplies a given SQLiteDatabase to DatabaseAccess and resolves four services from Koin on
 * demand. Lookups use the global Koin from KoinHolder.requireKoin, so Koin must be started before
 * any lazy is first read. Each synchronized lazy does its lookup once, even under concurrent first
 * access.
 */
package inject

import android.database.sqlite.SQLiteDatabase
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import database.DatabaseAccess
import app.koin.KoinHolder
import app.rx.SchedulerProvider
import app.users2.UserManager
import usersettings.UserSettingsReader

class ServiceProvider(
    val database: SQLiteDatabase
) : DatabaseAccess(), KoinHolder {

    override fun getKoin() = KoinHolder.requireKoin()

    override fun sqliteDatabase(): SQLiteDatabase = database

    /**
     * Fields are Lazy objects, so callers read the service through value.
     */
    val shortcutMapper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CommunicationPresetShortcutMapper>(CommunicationPresetShortcutMapper::class, null, null)
    }

    val userManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<UserManager>(UserManager::class, null, null)
    }

    val userSettingsReader = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<UserSettingsReader>(UserSettingsReader::class, null, null)
    }

    val schedulerProvider = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SchedulerProvider>(SchedulerProvider::class, null, null)
    }

}
