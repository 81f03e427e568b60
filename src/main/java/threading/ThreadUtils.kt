package threading

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread, where listeners that need a Looper must be registered.
 */
object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it to the main
     * thread's queue.
     */
    @JvmStatic
    fun execute(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }
}
