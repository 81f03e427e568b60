package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

/**
 * Writes the throwable to the app log and, when crash reporting is on, records it with the crash
 * tracker. Nothing is thrown.
 */
fun storeAndReport(throwable: Throwable) {
    if (Logger2.crashReportingEnabled) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    Logger2.logException(throwable)
}
