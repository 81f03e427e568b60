package app.crash

import logging.Logger2

/**
 * Writes the throwable to the app log as an error, with its message.
 */
fun Throwable.logException() = Logger2.logException(this)
