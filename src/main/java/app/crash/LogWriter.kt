/*
 * Writes timestamped lines to a buffer file "_" in logDir, renames it to a timestamped .log file
 * once about 1 MiB of text has been written, then zips the .log files and sends them to Sentry.
 * rotate must run first, because only rotate opens writer, so until then writeLine does nothing.
 * writeLine, close and rotate are synchronized on the instance, so a rotation cannot interleave
 * with a write. archiveLogs is not synchronized and runs on a new thread that writeLine starts,
 * with bytesWritten as the counter that triggers each rotation.
 */
package app.crash

import android.annotation.SuppressLint
import android.os.Build
import io.sentry.Attachment
import io.sentry.Sentry
import logging.Logger2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

class LogWriter {

    /**
     * Holds the archiving thread last started by writeLine; each rotation replaces it.
     */
    @JvmField
    var rotateThread: Thread? = null

    var logPrefix = ""

    /**
     * Directory for the buffer file, the .log files and the .zip archive; a blank value makes
     * archiveLogs do nothing.
     */
    var logDir = ""

    @JvmField
    var writer: PrintWriter? = null

    /**
     * Counts characters of line text since the last rotation; newlines are not counted and a
     * multi-byte UTF-8 character counts once.
     */
    @JvmField
    var bytesWritten = 0L

    @Synchronized
    fun close() {
        try {
            writer?.flush()
            writer?.close()
        } catch (x: Exception) {
        }
        // With writer cleared, writeLine is a no-op until rotate opens a new one.
        writer = null
    }

    /**
     * Pushes buffered lines to the file; the file stays open.
     */
    fun flush() {
        try {
            writer?.flush()
        } catch (x: Exception) {
        }
    }

    // The current log goes to "<logDir>/_"; a non-empty one is renamed to a timestamped .log file
    @SuppressLint("SimpleDateFormat")
    @Synchronized
    fun rotate() {
        val logBufferLocation = "$logDir/_"
        val logBufferFile = File(logBufferLocation)
        // A missing or empty buffer is not renamed, so no empty .log files are produced.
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
    @Synchronized
    fun writeLine(message: String) {
        writer?.run {
            "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())} $message"
                .run {
                    println(this)
                    bytesWritten += length
                    // 1024 shl 10 is 1,048,576; a counter at 1,048,500 plus an 80-character line
                    // gives 1,048,580 and triggers a rotation.
                    if (bytesWritten > 1024 shl 10) {
                        bytesWritten = 0L
                        // Closing first flushes the buffered lines into "_" before rotate renames
                        // it to a .log file for archiveLogs.
                        this@LogWriter.close()
                        rotate()
                        rotateThread = Thread { archiveLogs(null) }
                        rotateThread!!.start()
                    }
                }
        }
    }

    /**
     * Zips the rotated log files, removes them and sends the archive to Sentry together with t,
     * which may be null.
     */
    @SuppressLint("SimpleDateFormat")
    fun archiveLogs(t: Throwable?) {
        if (!logDir.isBlank()) {
            val logs = File(logDir).list()
                ?.filter { it.endsWith(".log") }
                ?.map { "${logDir}/$it" }
            logs?.run {
                // All older archives are deleted before the new one is written.
                File(logDir).list()
                    ?.filter { it.endsWith(".zip") }
                    ?.forEach { File("${logDir}/$it").delete() }

                val outFilename = "${logDir}/${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.zip"
                var archived = false
                try {
                    FileOutputStream(outFilename).use { fos ->
                        val zipOut = ZipOutputStream(BufferedOutputStream(fos))
                        zipOut.use {
                            val data = ByteArray(2048)
                            for (i in this) {
                                try {
                                    val fisItr = FileInputStream(i)
                                    fisItr.use { fi ->
                                        val origin = BufferedInputStream(fi, 2048)
                                        origin.use { org ->
                                            Logger2.debug("Compress", "Adding: $i")
                                            val entry = ZipEntry(i.substring(i.lastIndexOf("/") + 1))
                                            zipOut.putNextEntry(entry)
                                            while (true) {
                                                val count = org.read(data, 0, data.size)
                                                if (count == -1) break
                                                zipOut.write(data, 0, count)
                                            }
                                        }
                                    }
                                } catch (x: IOException) {
                                }
                            }
                        }
                    }
                    // Set only when the whole archive stream closed without error; a log file that
                    // fails to read is skipped and does not clear it.
                    archived = true
                } catch (x: Exception) {
                }

                // The listing is taken again and the .log files are deleted even if archiving
                // failed, so files rotated in the meantime are removed as well.
                File(logDir).list()
                    ?.filter { it.endsWith(".log") }
                    ?.forEach { File("${logDir}/$it").delete() }

                val attachment = Attachment(outFilename)
                Sentry.withScope { scope ->
                    if (archived) {
                        scope.addAttachment(attachment)
                    }
                    Sentry.captureMessage("${Build.MODEL} $logPrefix release")
                    // Without t only the attachment and the message are sent.
                    if (t != null) {
                        Sentry.captureException(t)
                    }
                }
            }
        }
    }

}
