/*
 * Decides whether a user's settings must be migrated and records when migration is done.
 * isMigrationNeeded first checks the per-user completion flag in AccountSettings, then scans
 * MIGRATION_FIELDS on the IO scheduler for an old value that differs from its type default.
 * finishMigration sets that flag, and the scan also calls it when nothing is found.
 */
package app.migration2

import download.EventBus
import app.connection3.ConnectionManager
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import beacon.presenter.AccountSettings
import io.reactivex.Observable
import io.reactivex.Single

class MigrationInteractor(
        val settings: AccountSettings,
        val diffBuilder: FieldDiffBuilder,
        val userId: Int,
        val settingsProvider: ConnectionManager
) {
    val schedulers: SchedulerProvider = DefaultSchedulerProvider()

    fun isMigrationNeeded(): Single<Boolean> {
        val migrationCompleteForThisUser = settings.isMigrationComplete(userId)
        EventBus.log(MigrationNeededLog(migrationCompleteForThisUser))

        // A user already migrated gets false at once, without reading any old value.
        return if (migrationCompleteForThisUser) Single.just(false)
        else {
            Observable.fromIterable(MigrationFieldDiff.MIGRATION_FIELDS)
                    .filter { field ->
                        val found = field.type.defaultValue != settingsProvider.getOldValue(field.oldName)
                        if (found) EventBus.log(OldValueFoundLog(field))
                        found
                    }
                    .map { true }
                    .first(false)
                    .doOnSuccess { migrationNeeded ->
                        if (!migrationNeeded) {
                            EventBus.log(NoOldValuesLog)
                            finishMigration()
                        }
                    }
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.ioScheduler())
        }
    }

    fun finishMigration() {
        EventBus.log(FinishMigrationLog)

        settings.markMigrationComplete(userId)
    }

    internal class MigrationNeededLog(private val migrationCompleteForThisUser: Boolean)
        : () -> String {
        override fun invoke(): String {
            return "checkIfMigrationNeeded: migrationCompleteForThisUser=$migrationCompleteForThisUser"
        }
    }

    private object FinishMigrationLog : () -> String {
        override fun invoke(): String {
            return "finishMigration"
        }
    }
}
