package app.log

import logging.Logger2

/**
 * Runs the block; an exception it throws is written to the app log instead of being passed on.
 */
inline fun doAndLog(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Logger2.logException(e)
    }
}
