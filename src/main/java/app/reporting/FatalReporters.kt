package app.reporting

import io.reactivex.functions.Consumer
import logging.crashSilentHandler

/**
 * Error handlers that report the error to the crash reporter.
 */
object FatalReporters {

    @JvmField val REPORT_FATAL: Consumer<Throwable> = Consumer { crashSilentHandler(it) }
}
