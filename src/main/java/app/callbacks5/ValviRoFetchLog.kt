package app.callbacks5

/**
 * Log text is produced only when the message is actually invoked.
 */
object ValviRoFetchLog : Function0<Any?> {
    override fun invoke() = "activateValviRo"
}
