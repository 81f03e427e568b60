/*
 * Skips migration for a feature: it logs the skip tag and message, then marks migration complete
 * for the user without building or sending any diff.
 */
package app.migration2

import download.EventBus
import app.migration.MigrationFeature
import app.migration.SkipMigrationTag

object MigrationConfirmHandler : (MigrationFeature) -> Unit {
    override fun invoke(it: MigrationFeature) {
        EventBus.log(SkipMigrationTag)

        val interactor = it.interactor

        EventBus.log(SkipMigrationLog)
        interactor.finishMigration()
    }
}
