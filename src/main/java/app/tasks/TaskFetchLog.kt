package app.tasks

/**
 * Logged on each task fetch; the text is built only when the message is invoked.
 */
object TaskFetchLog : Function0<Any?> {
    override fun invoke() = "fetchTasks"
}
