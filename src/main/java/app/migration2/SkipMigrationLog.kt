/*
 * Fixed log message written when migration is skipped for the user.
 */
package app.migration2

object SkipMigrationLog : () -> String {
    override fun invoke(): String {
        return "skipMigrationForThisUser"
    }
}
