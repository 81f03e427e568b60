/*
 * Log message naming the old setting whose value differs from its default.
 */
package app.migration2

class OldValueFoundLog(private val oldField: MigrationField) : () -> String {
    override fun invoke(): String {
        return "checkIfMigrationNeeded: old value found: ${oldField.oldName}"
    }
}
