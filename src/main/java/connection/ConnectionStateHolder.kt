package connection

import io.reactivex.Observable
import lwpevents.LwpEventSource

/**
 * The LWP connection state shown on the LWP settings screen: the status codes of the current
 * session until stop.
 */
class ConnectionStateHolder {

    /** The log tag of the state stream. */
    val tag: Any = "lwp connection"

    private val source = LwpEventSource()

    fun connectionState(): Observable<Int> = source.observeEvents()

    fun stop() = source.release()
}
