package ptt3

/**
 * Error handler of the PTT fragment's background refresh; reports like CrashReporter.
 */
object PttRefreshErrorHandler : Function1<Throwable, Unit> by CrashReporter
