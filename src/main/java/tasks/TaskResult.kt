package tasks

/**
 * The outcome of an asynchronous task.
 */
interface TaskResult
