package app.reporting

import app.pelletia.CallbackDispatcher
import io.reactivex.functions.Consumer

/**
 * Error handlers that report the error to the crash reporter.
 */
object FatalReporters {
    @Suppress("UNCHECKED_CAST")
    @JvmField val REPORT_FATAL: Consumer<Throwable> = CallbackDispatcher.fatalErrorLogger as Consumer<Throwable>
}
