package app.migration2

/**
 * Fixed message, shared as one object: the migrate button of the settings migration dialog was
 * clicked.
 */
object MigrateClickLog : () -> String {
    override fun invoke(): String {
        return "onMigrateClick"
    }
}
