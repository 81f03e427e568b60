package ptt3

/**
 * Error handler of the PTT fragment's background refresh on a playback state change; reports like
 * CrashReporter.
 */
object PlaybackRefreshErrorHandler : Function1<Throwable, Unit> by CrashReporter
