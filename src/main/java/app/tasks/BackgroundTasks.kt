package app.tasks

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs short start-up jobs off the calling thread, one after another in submission order.
 */
object BackgroundTasks {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BackgroundTasks").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: () -> Unit) {
        executor.execute { task() }
    }
}
