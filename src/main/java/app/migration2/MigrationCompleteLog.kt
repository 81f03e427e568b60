/*
 * Fixed log message written when the migration stream completes.
 */
package app.migration2

object MigrationCompleteLog : () -> String {
    override fun invoke(): String {
        return "migrateSettings: onComplete"
    }
}
