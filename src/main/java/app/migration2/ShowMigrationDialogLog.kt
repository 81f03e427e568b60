/*
 * Fixed log message for showing the settings migration dialog.
 */
package app.migration2

object ShowMigrationDialogLog : () -> String {
    override fun invoke(): String {
        return "showMigrationDialog"
    }
}
