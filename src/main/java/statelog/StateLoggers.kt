package statelog

import app.connection3.ConnectionInfo
import io.reactivex.functions.Consumer
import logging.crashSilentHandler
import logging.log

/**
 * The service's stream callbacks: the connection states it sees, and errors of the LED status
 * stream (reported silently, like the app's other stream errors).
 */
object StateLoggers {

    @JvmField
    val LOG_STATE: Consumer<ConnectionInfo> = Consumer { info ->
        log { "onConnectionStateChanged state=${info.state} reason=${info.reason}" }
    }

    @JvmField
    val LED_ERROR: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
