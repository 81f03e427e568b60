/*
 * Log message giving the number of fields to migrate, built only when invoked.
 */
package app.migration2

class DiffFieldsSizeLog(private val fields: List<MigrationField>) : () -> String {
    override fun invoke(): String {
        return "createDiffFromFields: fieldsToMigrate.size=${fields.size}"
    }
}
