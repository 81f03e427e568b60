package app.menu

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main (UI) thread.
 */
object UiThread {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the action on the main thread after the work already queued there.
     */
    @JvmStatic
    fun post(action: () -> Unit) {
        handler.post { action() }
    }
}
