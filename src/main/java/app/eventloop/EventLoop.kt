package app.eventloop

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher that counts its active usages and keeps a lazily created
 * queue of tasks to run.
 *
 * When the last usage is released after a shutdown was requested,
 * [shutdown] is called.
 */
internal abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Usage count: [INCOMPLETE_COUNT] units in the upper 32 bits, [SHUTDOWN_REQ] units in the lower bits.
     */
    private var state = 0L

    /**
     * Whether shutdown was requested.
     */
    private var shutdownRequested = false

    /**
     * Counter units.
     */
    private companion object {
        const val SHUTDOWN_REQ = 1L
        /**
         * A task usage adds 2^32 and a shutdown request adds 1. For example, two tasks give
         * 8589934592, and a request then makes it 8589934593.
         */
        const val INCOMPLETE_COUNT = 1L shl 32
    }

    /**
     * Lazily created queue of tasks to process.
     */
    private var queue: ArrayDeque<Runnable>? = null

    /**
     * Returns counter unit for the given increment operation.
     */
    private fun unitFor(
        isTask: Boolean
    ): Long = if (isTask) INCOMPLETE_COUNT else SHUTDOWN_REQ

    /**
     * Increment the dispatcher usage.
     */
    internal fun increment(
        isTask: Boolean
    ) {
        val delta = unitFor(isTask)

        state += delta
        // Only a non-task increment sets the flag, and nothing here clears it.
        if (!isTask)
            shutdownRequested = true
    }

    /**
     * Release the dispatcher usage.
     */
    internal fun release() {
        val delta = unitFor(true)
        // Each release removes one task unit, whatever the caller added.
        state -= delta

        // shutdown() runs only when no task units remain and a shutdown was requested.
        if (isActive())
            return

        // No more users
        if (shutdownRequested)
            shutdown()
    }

    /**
     * Returns true if there are active users.
     */
    internal fun isActive(): Boolean = state >= unitFor(true)

    /**
     * Called when the last usage is released after shutdown was requested.
     */
    protected open fun shutdown() {
        // Default implementation does nothing
    }

    /**
     * Appends a task to the queue, creating the queue on first use.
     */
    fun enqueue(
        task: Runnable
    ) {
        // The queue is created on the first enqueue, so runNextTask returns false until then.
        val queue = queue ?: ArrayDeque<Runnable>().also { queue = it }

        queue.addLast(task)
    }

    /**
     * Runs the next pending task from the queue.
     */
    internal fun runNextTask(): Boolean {
        val queue = queue ?: return false
        // Tasks run in the order they were enqueued.
        val task = queue.removeFirstOrNull() ?: return false

        // The task is removed before it runs, so if run() throws, it is not retried and the
        // exception reaches the caller.
        task.run()

        return true
    }
}
