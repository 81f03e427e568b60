/*
 * Reports a throwable from state dispatch. It sends the throwable to Crashlytics if reporting is
 * enabled and logs a timestamped stack trace when a writer is open. It then closes and rotates
 * that log, and runs a BackgroundTask on a new thread.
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

object StateDispatchCrashReporter : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        val exception: Throwable = p0
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        val logWriter: LogWriter = Logger2.logWriter
        val writer: PrintWriter? = logWriter.writer
        // A null writer skips logging and rotation entirely, and the stack trace is still printed
        // below.
        if (writer != null) {
            val timestamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
            writer.println(timestamp + " " + Log.getStackTraceString(exception))
            logWriter.close()
            logWriter.rotate()
            val thread: Thread = Thread(BackgroundTask(logWriter, exception, 0))
            // The thread is stored before start() so rotateThread is set when the task runs.
            logWriter.rotateThread = thread
            thread.start()
            logWriter.bytesWritten = 0L
        }

        exception.printStackTrace()
    }
}
