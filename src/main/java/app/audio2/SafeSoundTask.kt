/*
 * Runs AudioController.initSoundPool for one sound and keeps any Exception from escaping. On
 * failure it reports to Crashlytics when enabled and writes a timestamped trace to the open log
 * file. It then closes and rotates that file and also prints the trace.
 */
package app.audio2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import logging.Logger2
import app.crash.BackgroundTask
import java.text.SimpleDateFormat
import java.util.Date

class SafeSoundTask(
    private val owner: AudioController,
    private val soundId: Int
) : Function0<Unit> {
    override operator fun invoke() {
        try {
            AudioController.initSoundPool(owner, soundId)
        } catch (e: Exception) {
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Append the stack trace to the log file, if one is open
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            if (writer != null) {
                writer.println(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                )
                // The trace is printed before close, so it lands in the file being closed.
                // bytesWritten is reset only after rotate and after the BackgroundTask thread has
                // started.
                logWriter.close()
                logWriter.rotate()
                val uploadThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = uploadThread
                uploadThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }
    }
}
