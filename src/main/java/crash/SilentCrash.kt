package crash

import logging.Logger2

/**
 * Handles an error that must not take the app down: the stream that raised it ends, and the error
 * is written to the log with its stack trace.
 */
fun CrashSilentHandler(error: Throwable) {
    Logger2.logException(error)
}
