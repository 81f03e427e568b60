package tasks

/**
 * Runs when a task completes and gives the value that follows from its result.
 */
interface ResultContinuation {
    fun getEmptyResult(result: TaskResult): Any?
}
