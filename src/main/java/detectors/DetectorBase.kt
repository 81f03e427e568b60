package detectors

import logging.Logger2

/**
 * A sensor or timer that watches for one kind of emergency while it is started.
 */
abstract class DetectorBase {

    abstract fun start()

    abstract fun stop()

    /** Logs under the detector's class name; the message is built only when logging is on. */
    protected fun debug(message: () -> String) {
        Logger2.debug(javaClass.simpleName, message)
    }

    protected fun printStackTrace(error: Throwable) {
        error.printStackTrace()
    }
}
