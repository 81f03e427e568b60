/*
 * Acts as a (Throwable) -> Unit error handler, which is how TourBoundsFitter uses it. It reports
 * the exception to Crashlytics when enabled, appends it to the open app log and prints it.
 */
package app.zenvenix

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import app.crash.BackgroundTask

object CrashLogger : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        val log = Logger2.logWriter
        val writer = log.writer
        if (writer != null) {
            // Each entry is a local timestamp with millisecond precision, followed by the full
            // stack trace.
            writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(ex))
            log.close()
            // After rotation a new BackgroundTask worker is started and recorded on the log, and
            // bytesWritten resets to 0.
            log.rotate()
            val worker = Thread(BackgroundTask(log, ex, 0))
            log.rotateThread = worker
            worker.start()
            log.bytesWritten = 0L
        }
        // This runs even when no log writer is open, so the trace still reaches standard error.
        ex.printStackTrace()
    }
}
