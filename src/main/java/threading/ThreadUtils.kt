package threading

import app.menu.UiThread
import android.os.Looper

/**
 * Runs work on the main thread, where listeners that need a Looper must be registered.
 */
object ThreadUtils {

    /**
     * Runs the task at once when called on the main thread, otherwise posts it to the main
     * thread's queue.
     */
    @JvmStatic
    fun execute(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            UiThread.post { task.run() }
        }
    }
}
