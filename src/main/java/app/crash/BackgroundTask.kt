package app.crash

import android.view.View

import app.audio2.AudioController
import app.issues.IssueAdapter
import app.issues.IssueEntry
import logging.Logger2
import app.playback.PlaybackSource
import app.taskdetail.TaskDetailsView

import io.sentry.Attachment
import io.sentry.IHub
import io.sentry.Sentry
import io.sentry.android.core.AppLifecycleIntegration

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The work done depends on mode; obj and arg are cast to the types that mode needs, so a mismatch
 * throws ClassCastException when run.
 */
internal class BackgroundTask(
    private val obj: Any?, private val arg: Any?, private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            // Zips the rotated log files, removes them and sends the archive to Sentry
            0 -> {
                val that = obj as LogWriter
                val t = arg as Throwable?
                if (!that.logDir.isBlank()) {
                    val logs = File(that.logDir).list()
                        ?.filter { it.endsWith(".log") }
                        ?.map { "${that.logDir}/$it" }
                    // logs is null only when the directory can't be listed; nothing happens then.
                    logs?.run {
                        // Earlier archives are deleted first, so the directory keeps at most the
                        // new zip.
                        File(that.logDir).list()
                            ?.filter { it.endsWith(".zip") }
                            ?.forEach { File("${that.logDir}/$it").delete() }

                        val outFilename = "${that.logDir}/${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.zip"
                        try {
                            FileOutputStream(outFilename).use { fos ->
                                val zipOut = ZipOutputStream(BufferedOutputStream(fos))
                                zipOut.use {
                                    // Each file is copied in 2048-byte chunks until read returns
                                    // -1.
                                    val data = ByteArray(2048)
                                    for (i in this) {
                                        // An unreadable log is left out; the remaining files still
                                        // go into the archive.
                                        try {
                                            val fisItr = FileInputStream(i)
                                            fisItr.use { fi ->
                                                val origin = BufferedInputStream(fi, 2048)
                                                origin.use { org ->
                                                    Logger2.debug("Compress", "Adding: $i")
                                                    // The entry name is the file name alone, without the
                                                    // directory path.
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
                        } catch (x: Exception) {
                        }

                        // Log files are removed after zipping even if the archive could not be
                        // fully written.
                        File(that.logDir).list()
                            ?.filter { it.endsWith(".log") }
                            ?.forEach { File("${that.logDir}/$it").delete() }

                        // The archive is sent through a Sentry scope together with t, which may be
                        // null.
                        val attachment = Attachment(outFilename)
                        Sentry.withScope(CrashReporter(attachment, that, t, 0))
                    }
                }
            }
            // The root view is hidden and hidePending set before the given callback runs.
            1 -> (obj as TaskDetailsView).run {
                root.visibility = View.GONE
                hidePending = true
                (arg as Runnable).run()
            }
            2 -> {
                val that = obj as IssueAdapter
                val issue = arg as IssueEntry
                // Only the row at the issue's position in filteredIssues is refreshed.
                that.notifyItemChanged(that.filteredIssues.indexOf(issue))
            }
            3 -> {
                val that = obj as AudioController.AudioObjectCallback
                val audioObject = arg as PlaybackSource
                // The listener is optional; without one nothing is notified.
                that.audioObjectListener?.onStopped(audioObject)
            }
            else -> {
                AppLifecycleIntegration.l(obj as AppLifecycleIntegration, arg as IHub)
            }
        }
    }

}
