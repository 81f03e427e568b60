package runnables

import android.os.Handler
import android.os.Looper
import com.norvivex.flex.service.connection.local.LocalConnection

/**
 * Body of a LocalConnection's connection thread: the message loop on which the connection handles
 * group messages, outgoing messages and its repeated PTT request. It prepares a Looper, gives its
 * Handler to the connection as uiHandler, then wakes start(), which waits on lock until the handler
 * is there, and loops.
 */
class ConnectionRunnable(
    private val connection: LocalConnection,
    private val lock: Any
) : Runnable {

    override fun run() {
        Looper.prepare()
        connection.uiHandler = Handler(Looper.myLooper()!!)
        synchronized(lock) {
            (lock as Object).notifyAll()
        }
        Looper.loop()
    }
}
