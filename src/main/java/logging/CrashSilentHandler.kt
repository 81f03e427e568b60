package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Error handler of streams whose failure the user is not told about: the error is recorded with
 * Crashlytics when reporting is on, and logged.
 */
fun crashSilentHandler(error: Throwable) {
    if (Logger2.crashReportingEnabled) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
    Logger2.logError("crashSilentHandler", error.message, error)
}
