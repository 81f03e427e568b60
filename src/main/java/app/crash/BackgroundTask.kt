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

    /** Told once the work it waits on has finished. */
    fun interface Callback {
        fun complete()
    }

    override fun run() {
        when (mode) {
            // Zips the rotated log files, removes them and sends the archive to Sentry
            0 -> (obj as LogWriter).archiveLogs(arg as Throwable?)
            // The root view is hidden and hidePending set before the given callback runs.
            1 -> (obj as TaskDetailsView).run {
                view.visibility = View.GONE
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
                // Registers the lifecycle observer with the hub; run on the main thread, register adds it directly.
                (obj as AppLifecycleIntegration).register(arg as IHub, (arg as IHub).options)
            }
        }
    }

}
