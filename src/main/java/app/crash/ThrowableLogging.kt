package app.crash

import logging.Logger2
import logging.crashSilentHandler

/**
 * Writes the throwable to the app log as an error, with its message.
 */
fun Throwable.logException() = Logger2.logException(this)

/**
 * Reports the throwable as a non-fatal, through the app's silent crash handler.
 */
fun Throwable.report() = crashSilentHandler(this)
