package app.crash

import logging.crashSilentHandler

/**
 * Writes the throwable to the app log and, when crash reporting is on, records it with the crash
 * tracker. Nothing is thrown.
 */
fun storeAndReport(throwable: Throwable) = crashSilentHandler(throwable)
