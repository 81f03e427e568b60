package crashreport

import logging.Logger2

/**
 * Reports a caught error to the error log.
 */
fun log(error: Throwable) {
    Logger2.logException("norvivex", error.message ?: error.toString(), error)
}
