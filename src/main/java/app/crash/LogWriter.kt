package app.crash

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes timestamped lines to "<logDir>/_" and rotates it after about 1 MiB of text.
 */
class LogWriter {

    private var rotateThread: Thread? = null

    var logPrefix = ""

    var logDir = ""

    private var writer: PrintWriter? = null

    private var bytesWritten = 0L

    /**
     * Errors on close are ignored; writer becomes null, so writeLine does nothing until rotate
     * opens a new one.
     */
    fun close() {
        try {
            writer?.flush()
            writer?.close()
        } catch (x: Exception) {
        }
        writer = null
    }

    // The current log goes to "<logDir>/_"; a non-empty one is renamed to a timestamped .log file
    @SuppressLint("SimpleDateFormat")
    @Synchronized
    fun rotate() {
        val logBufferLocation = "$logDir/_"
        val logBufferFile = File(logBufferLocation)
        // An empty buffer file is not renamed; it is reopened and truncated below.
        if (logBufferFile.exists() && logBufferFile.length() > 0L) {
            val dfm = SimpleDateFormat("yyyyMMdd_HHmmss")
            val timestamp = dfm.format(Date())
            val filename = "$logDir/$timestamp.log"
            val fileToBeModified = File(filename)
            try {
                logBufferFile.renameTo(fileToBeModified)
            } catch (x: Exception) {
            }
        }
        try {
            writer = PrintWriter(OutputStreamWriter(File(logBufferLocation).run {
                FileOutputStream(this)
            }, "UTF8"))
        } catch (x: Exception) {
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun writeLine(message: String) {
        writer?.run {
            "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())} $message"
                .run {
                    println(this)
                    // Counts characters of each line, not encoded bytes, and leaves out the line
                    // separator.
                    bytesWritten += length
                    // 1024 shl 10 is 1,048,576.
                    if (bytesWritten > 1024 shl 10) {
                        bytesWritten = 0L
                        this@LogWriter.close()
                        rotate()
                        // Zipping and upload run on a new thread, so the caller does not wait for
                        // compression.
                        rotateThread = Thread(BackgroundTask(this@LogWriter, null, 0))
                        rotateThread!!.start()
                    }
                }
        }
    }

}
