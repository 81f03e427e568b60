package tasks

/**
 * The work of a pending action, run by the emergency key press that takes it.
 */
interface PendingTask {
    fun run()
}
