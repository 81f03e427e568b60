/*
 * Handles the end of an update download started by UpdateManager. onSuccess shows the finished
 * notification and then opens the downloaded APK with an ACTION_VIEW install intent. It uses a
 * file URI below API 24 and a FileProvider content URI from API 24 on. If the installer can't be
 * started, it logs the error and shows a toast. The API 24+ path also records the error to crash
 * reporting and the log file. onError shows a toast and cancels the notification. Both paths read
 * the shared state on manager, so context, availableVersion and lastDownloadVersion must already
 * be set.
 */
package app.update

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import app.config.ConfigHelper
import app.crash.BackgroundTask
import app.filetransfer.FileTransferService
import logging.Logger2
import logging.logDebug
import logging.logWarn
import com.norvivex.flex.ptt100.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DownloadListener(
	val manager: UpdateManager
) : FileTransferService.DownloadCallback {

	override fun onSuccess(name: String, path: String?) {
		logDebug { "download onFinish" }

		// Each of these !! dereferences throws before any install starts if the manager's context
		// or versions are still null.
		manager.notifier?.show(manager.context!!, manager.availableVersion!!, manager.lastDownloadVersion!!)

		logDebug { "install lastDownloadVersion=" + manager.lastDownloadVersion }

		// The APK is looked up in the app's external Downloads directory under the name
		// lastDownloadVersion. It must have been saved under that exact name.
		val apkFile = File(manager.serviceManagers.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), manager.lastDownloadVersion)

		if (Build.VERSION.SDK_INT < 24) {
			// The file is made readable by everyone so that the package installer process can open
			// it through the plain file URI.
			apkFile.setReadable(true, false)
			val intent = Intent(Intent.ACTION_VIEW).apply {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
				setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
				putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
			}
			try {
				manager.context!!.startActivity(intent)
			} catch (e: Exception) {
				logWarn { "install failed:" + e.message }
				Toast.makeText(manager.context, R.string.t_update_not_support, Toast.LENGTH_LONG).show()
			}
		} else {
			val intent = Intent(Intent.ACTION_VIEW).apply {
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				// Gives the installer temporary read access to the content URI. Without it, the
				// installer can't open the file.
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
				// The authority comes from ConfigHelper and must match the FileProvider declared
				// for this app.
				setDataAndType(FileProvider.getUriForFile(manager.context!!, ConfigHelper.getProviderAuthority(manager.context!!), apkFile), "application/vnd.android.package-archive")
			}
			try {
				manager.context!!.startActivity(intent)
			} catch (e: Exception) {
				logWarn { "install failed: " + e.message }
				if (Logger2.crashReportingEnabled) {
					FirebaseCrashlytics.getInstance().recordException(e)
				}
				// This is the same sequence as UpdateManager.reportError: write a timestamped
				// stack trace, close and rotate the log, start BackgroundTask on a new thread, and
				// reset the byte count.
				val logWriter = Logger2.logWriter
				val writer = logWriter.writer
				if (writer != null) {
					writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
					logWriter.close()
					logWriter.rotate()
					val worker = Thread(BackgroundTask(logWriter, e, 0))
					logWriter.rotateThread = worker
					worker.start()
					logWriter.bytesWritten = 0L
				}
				e.printStackTrace()
				Toast.makeText(manager.context, R.string.t_update_not_support, Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun onError() {
		logWarn { "download onError" }
		Toast.makeText(manager.context, R.string.error_downloading_version, Toast.LENGTH_LONG).show()
		manager.notifier?.cancel()
	}
}
