/*
 * Tracks and installs app updates. fetchAvailableVersion asks UpdatesRepository for the latest
 * version on a branch token built from AppConfig2, and hands the result to ProfileProxyListener.
 * It runs from UpdateCheckLoop, from a version_branch preference change, and from the traffic
 * subscription. startUpdate shows progress, refetches, and feeds the result through
 * FunctionDispatcher on the io scheduler into the download handlers. DownloadListener then reads
 * lastDownloadVersion to install. Subscriptions are kept in disposables so that stop can clear
 * them. context and disposables must be assigned before use, because they are dereferenced with
 * !!.
 */
package app.update

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.updates.UpdatesToken
import android.util.Log
import app.connect.ServiceFacade
import app.crash.BackgroundTask
import app.callbacks5.SwitchCallback as FunctionDispatcher
import qn.ContactSearcher as ActionHandler
import app.dispatch7.ServiceEventHandler
import app.emergency4.EmergencyController
import app.filetransfer.FileTransferService
import logging.Logger2
import logging.logDebug
import logging.logInfo
import app.profiles.ProfileProxyListener
import app.updates.UpdatesRepository
import app.wire.WireUtils
import com.norvivex.flex.AppConfig2
import io.reactivex.schedulers.Schedulers
import app.rx.disposables.CompositeDisposable
import retrofit2.HttpException
import org.koin.core.component.KoinComponent
import java.text.SimpleDateFormat
import java.util.Date

class UpdateManager(
	val notifier: UpdateNotifier?,
	val transferManager: FileTransferService,
	@JvmField val serviceManagers: ServiceFacade,
	val gatewayHelper: EmergencyController,
	var versionApi: UpdatesRepository?
) : UpdateService, SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

	/**
	 * getInstalledVersion, startUpdate's callers and DownloadListener all dereference this with
	 * !!, so it must be set first.
	 */
	var context: Context? = null

	/**
	 * Marked volatile so that a value written on one thread is seen by readers on another, such as
	 * DownloadLog and DownloadListener.
	 */
	@Volatile
	@JvmField
	var availableVersion: String? = null
	/**
	 * UpdateCheckLoop checks this only between its hourly waits, so setting it to false alone can
	 * take up to an hour to end the loop.
	 */
	var running: Boolean = false
	var checkThread: Thread? = null
	/** The traffic callback registered on the connection gateway; it refetches the available version. */
	var trafficSubscription: io.reactivex.disposables.Disposable? = null
	var disposables: CompositeDisposable? = null
	/**
	 * Resolved from Koin on first access, so Koin must be running before versionBranch is first
	 * read.
	 */
	val flexConfig: AppConfig2 by lazy { getKoin().get<AppConfig2>() }
	var lastDownloadVersion: String? = null
	var prefs: SharedPreferences? = null

	override fun onResume() {

	}

	override fun stop() {
		logDebug { "cancelUpdate" }
		disposables!!.clear()
		notifier?.cancel()
	}

	/**
	 * If the own package isn't found, the result is an empty string. A null versionName throws
	 * instead.
	 */
	fun getInstalledVersion(): String {
		return try {
			val packageInfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)

			packageInfo.versionName!!

		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			""
		}
	}

	/**
	 * The package manager can be queried twice, once inside the debug log lambda and once for the
	 * returned value.
	 */
	override fun getCurrentVersion(): String {
		logDebug { "getCurrentVersion ${getInstalledVersion()}" }
		return getInstalledVersion()
	}

	fun reportError(e: Throwable) {
		// Example: an HttpException with code 404 or 503 is only logged at debug level. A 403 or
		// any non-HTTP error goes on to crash reporting and the log file.
		val ignore = if (e is HttpException) {
			val code = e.code()
			code == 404 || code in 500..599
		} else {
			false
		}
		if (ignore) {
			logDebug { "registerError ignore $e" }
			return
		}
		if (Logger2.crashReportingEnabled) {
			FirebaseCrashlytics.getInstance().recordException(e)
		}
		// Writes a timestamped stack trace, then closes and rotates the log and hands the error to
		// BackgroundTask on its own thread before resetting the byte count.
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
	}

	override fun getAvailableVersion(): String {
		logDebug { "getAvailableVersion$availableVersion" }
		// Throws if no version has been fetched yet.
		return availableVersion!!
	}

	override fun startUpdate(context: Context) {
		logDebug { "update" }

		if (WireUtils.isGooglePlay()) return

		disposables!!.clear()
		// The notification starts at progress 0, and availableVersion must already hold a fetched
		// value.
		notifier?.notify(context, availableVersion!!, 0)
		logDebug { "download" }

		// subscribeOn moves the whole chain, including the version request and the
		// FunctionDispatcher step, onto Schedulers.io().
		disposables!!.add(
			versionApi!!.getLastVersion(versionBranch)
				.flatMap(FunctionDispatcher(this, 26) as io.reactivex.functions.Function<Any, io.reactivex.Observable<Any>>)
				.subscribeOn(Schedulers.io())
				.subscribe(ActionHandler(this, 22), ServiceEventHandler(this, 16))
		)
	}

	override fun postponeUpdate() {
		logDebug { "postponeUpdate $availableVersion" }
	}

	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
		// The fetch uses versionBranch from flexConfig. The branch value read here is only logged,
		// and falls back to an empty string.
		if ("version_branch" == key) {
			val branch = sharedPreferences.getString("version_branch", "")
			logInfo { "Version check start (%s)".format(branch) }
			fetchAvailableVersion()
		}
	}

	fun fetchAvailableVersion() {
		// With no repository assigned, the call returns at once. disposables is only touched after
		// this check.
		if (versionApi == null) return

		disposables!!.add(
			versionApi!!.getLastVersion(versionBranch)
				.subscribe(ProfileProxyListener(this, 20), app.dispatch7.ActionHandler(this, 16))
		)
	}

	/**
	 * Recomputed on every read, so a settings change in AppConfig2 takes effect at the next fetch.
	 */
	val versionBranch: String
		get() = UpdatesToken.encode(UpdatesToken.fromSettings(flexConfig))
}
