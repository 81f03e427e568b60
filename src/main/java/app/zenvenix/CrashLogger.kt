package app.zenvenix

import logging.Logger2
import android.util.Log
import d6.AppHolder
import h6.CrashReport
import java.text.SimpleDateFormat
import java.util.Date
import app.crash.LogTask
import unnamed.EnumHelpers

object CrashLogger : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        if (Logger2.crashReportingEnabled) {
            val controller = AppHolder.getInstance().core.controller
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            // Reports go out only when enabled; the local log and stderr are written regardless.
            EnumHelpers.submit(controller.executor, CrashReport(controller, timestamp, ex, thread))
        }
        val log = Logger2.crashLog
        val writer = log.writer
        if (writer != null) {
            writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(ex))
            log.flush()
            // After rotation a new LogTask worker is started and recorded on the log, and
            // lastWrite resets to 0.
            log.rotate()
            val worker = Thread(LogTask(log, ex, 0))
            log.worker = worker
            worker.start()
            log.lastWrite = 0L
        }
        ex.printStackTrace()
    }
}
