package app.tasks

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs short start-up jobs off the calling thread, one after another in submission order.
 */
object BackgroundTasks {
    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()) { runnable ->
        Thread(runnable, "BackgroundTasks").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: () -> Unit) {
        executor.execute { task() }
    }

    /**
     * Drops the jobs still waiting in the queue; a job already running finishes.
     */
    fun cancelAll() {
        executor.queue.clear()
    }
}
