/*
 * Handles a throwable in order. It records it with Firebase Crashlytics when crash reporting is
 * enabled, then appends a timestamped stack trace to the open log writer. It then closes and
 * rotates that log and hands it to a BackgroundTask thread.
 */
package ptt3

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import app.crash.BackgroundTask
import app.crash.LogWriter
import logging.Logger2
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

object CrashReporter : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        val exception: Throwable = p0
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        val logWriter: LogWriter = Logger2.logWriter
        val writer: PrintWriter? = logWriter.writer
        if (writer != null) {
            val timestamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
            writer.println(timestamp + " " + Log.getStackTraceString(exception))
            // The trace is written before close() so that it lands in the file that is about to be
            // rotated.
            logWriter.close()
            logWriter.rotate()
            val thread: Thread = Thread(BackgroundTask(logWriter, exception, 0))
            logWriter.rotateThread = thread
            thread.start()
            // The counter is reset only after the thread has started and is stored in
            // rotateThread.
            logWriter.bytesWritten = 0L
        }

        exception.printStackTrace()
    }
}
