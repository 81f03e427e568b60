package app.migration

/**
 * Log message of the migration dialog's forget button, which skips the migration for this user.
 */
object SkipMigrationTag : () -> String {
    override fun invoke(): String {
        return "onForgetClicked"
    }
}
