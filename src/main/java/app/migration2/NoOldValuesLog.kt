/*
 * Fixed log message for a check that found no old values and finished migration.
 */
package app.migration2

object NoOldValuesLog : () -> String {
    override fun invoke(): String {
        return "checkIfMigrationNeeded: no old values found, migration complete"
    }
}
